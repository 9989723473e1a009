package com.ot.pubsub.message;

import com.ot.pubsub.config.PubSubMessageStore;
import com.ot.pubsub.config.TaskExecutor;
import com.ot.pubsub.model.EventMessage;
import com.ot.pubsub.store.EventStoreHolder;
import com.ot.pubsub.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Runnable that copies its fields into a message and queues it on the store's executor. It always
 * queues, even when the message was only partly filled.
 */
public final class TokenTask implements Runnable {
    public final String projectId;
    public final String token;
    public final String expiresIn;
    public final String timestamp;
    public final String extra;
    public final String region;
    public final HashMap headers;

    public TokenTask(String projectId, String token, String expiresIn, String timestamp, String extra, String region, HashMap headers) {
        this.projectId = projectId;
        this.token = token;
        this.expiresIn = expiresIn;
        this.timestamp = timestamp;
        this.extra = extra;
        this.region = region;
        this.headers = headers;
    }

    @Override
    public final void run() {
        String pid = this.projectId;
        String token = this.token;
        String expiresIn = this.expiresIn;
        String timestamp = this.timestamp;
        EventMessage message = new EventMessage();
        try {
            message.c = pid;
            message.e = expiresIn;
            message.d = token;
            System.currentTimeMillis();
            // A timestamp that is not a JSON object throws here, so the level lookup is skipped;
            // the error is only logged.
            message.f = new JSONObject(timestamp);
            message.b_4 = EventStoreHolder.eventStore.getConfigValue(pid, expiresIn, "level", 1);
        } catch (Exception e) {
            LogUtil.c("CustomMessage", "CustomMessage error:" + e.toString());
        }
        PubSubMessageStore store = PubSubMessageStore.getInstance();
        String string = this.extra;
        String str = this.region;
        HashMap hashMap = this.headers;
        // Submission holds the store's monitor, so it is serialised with other code that locks the
        // same store.
        synchronized (store) {
            TaskExecutor.execute(() -> PubSubMessageStore.addEventToDatabase(store, string, str, message, hashMap));
        }
    }
}
