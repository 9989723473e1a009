/*
 * Carries one stored event from EventManager to Uploader, which groups events by projectId and
 * topic, posts them and deletes them by rowId.
 */
package com.ot.pubsub.model;

import java.util.Map;

/** One stored event read back for upload; data is the decrypted payload. */
public final class PubSubMessage {
    public final long rowId;
    public final String projectId;
    public final String topic;
    public final String data;
    /**
     * Wrapped in a JSONObject when sent, so its keys become the message's attribute names.
     */
    public final Map<?, ?> attributes;
    public final int gzipFlag;
    public final long timestamp;

    public PubSubMessage(long rowId, String projectId, String topic, String data, Map<?, ?> attributes, int gzipFlag,
            long timestamp) {
        this.rowId = rowId;
        this.projectId = projectId;
        this.topic = topic;
        this.data = data;
        this.attributes = attributes;
        this.gzipFlag = gzipFlag;
        this.timestamp = timestamp;
    }
}
