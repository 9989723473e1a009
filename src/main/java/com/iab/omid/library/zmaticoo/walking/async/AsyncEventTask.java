package com.iab.omid.library.zmaticoo.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A background step that carries a JSON payload for the ad sessions with the given ids, stamped
 * with the time it was made.
 */
public abstract class AsyncEventTask extends BaseAsyncTask {
    protected final HashSet<String> allowedTypes;
    protected final JSONObject payload;
    protected final long timestamp;

    public AsyncEventTask(Callback callback, HashSet<String> allowedTypes, JSONObject payload, long timestamp) {
        super(callback);
        this.allowedTypes = new HashSet<>(allowedTypes);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
