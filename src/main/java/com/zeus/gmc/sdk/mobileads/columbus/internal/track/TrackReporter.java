/*
 * Collects tracking events in memory and uploads them in batches. report only appends; nothing is
 * sent until flush runs. flush takes the whole queue under the lock, then posts it from the shared
 * I/O pool as one JSON array to endpoint. If the endpoint is unset or the queue is empty, nothing
 * happens. A failed upload puts its batch back at the head of the queue.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.track;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.internal.executor.TaskExecutors;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.network.HttpClientProvider;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queues tracking events and uploads them as one JSON array to the tracking server set in
 * {@link #endpoint}; events stay queued while no server is set or an upload fails.
 */
public final class TrackReporter {
    private static final String TAG = "TrackReporter";
    /**
     * Shared by callers and the I/O thread; every access synchronizes on the list itself.
     */
    private static final List<Map<String, Object>> queue = new ArrayList<>();
    private static Context context;
    /** Tracking server url; none by default. */
    public static volatile String endpoint;

    private TrackReporter() {
    }

    public static void report(HashMap<String, Object> event) {
        synchronized (queue) {
            queue.add(event);
        }
    }

    /**
     * Keeps the first non-null context, as its application context; later calls change nothing.
     */
    public static void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static void flush(Context ctx) {
        init(ctx);
        // Read once so the check and the request use the same url even if endpoint changes
        // meanwhile.
        final String url = endpoint;
        final List<Map<String, Object>> events;
        synchronized (queue) {
            if (url == null || queue.isEmpty()) {
                return;
            }
            // Copies then clears under the lock, so events reported during the upload stay queued
            // for the next flush.
            events = new ArrayList<>(queue);
            queue.clear();
        }
        TaskExecutors.ioExecutor.execute(() -> {
            JSONArray array = new JSONArray();
            for (Map<String, Object> event : events) {
                // Each map becomes one JSON object, so its values must be types JSONObject can
                // hold.
                array.put(new JSONObject(event));
            }
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(array.toString(), MediaType.get("application/json")))
                    .build();
            // try-with-resources closes the response body whether the upload succeeds or fails.
            try (Response response = HttpClientProvider.getOkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return;
                }
                MLog.e(TAG, "upload failed: " + response.code());
            } catch (IOException e) {
                MLog.e(TAG, "upload failed", e);
            }
            synchronized (queue) {
                // Re-added at index 0 so the old batch stays ahead of newer events: [a,b]
                // uploading, c reported, upload fails → [a,b,c].
                queue.addAll(0, events);
            }
        });
    }
}
