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
public final class EventMessageTask implements Runnable {
    public final String appId;
    public final String packageName;
    public final String eventName;
    public final String body;
    public final String projectId;
    public final String topic;
    public final HashMap attributes;

    public EventMessageTask(String appId, String packageName, String eventName, String body, String projectId, String topic, HashMap attributes) {
        this.appId = appId;
        this.packageName = packageName;
        this.eventName = eventName;
        this.body = body;
        this.projectId = projectId;
        this.topic = topic;
        this.attributes = attributes;
    }

    @Override
    public final void run() {
        EventMessage message = new EventMessage();
        try {
            message.appId = appId;
            message.eventName = eventName;
            message.packageName = packageName;
            // A body that is not a JSON object throws here, so the level lookup is skipped; the
            // error is only logged.
            message.body = new JSONObject(body);
            message.priority = EventStoreHolder.eventStore.getConfigValue(appId, eventName, "level", 1);
        } catch (Exception e) {
            LogUtil.c("CustomMessage", "CustomMessage error:" + e.toString());
        }
        PubSubMessageStore store = PubSubMessageStore.getInstance();
        // Submission holds the store's monitor, so it is serialised with other code that locks the
        // same store.
        synchronized (store) {
            TaskExecutor.execute(() -> PubSubMessageStore.addEventToDatabase(store, projectId, topic, message, attributes));
        }
    }
}
