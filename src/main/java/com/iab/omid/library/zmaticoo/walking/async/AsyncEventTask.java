package com.iab.omid.library.zmaticoo.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A background step that carries a JSON payload for the ad sessions with the given ids, stamped
 * with the time it was made.
 */
public abstract class AsyncEventTask extends BaseAsyncTask {
    protected final HashSet<String> adSessionIds;
    protected final JSONObject payload;
    protected final long timestamp;

    public AsyncEventTask(Callback callback, HashSet<String> adSessionIds, JSONObject payload, long timestamp) {
        super(callback);
        this.adSessionIds = new HashSet<>(adSessionIds);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
