/*
 * Only channel 0 is uploaded: batches are read and grouped, each group is posted, and its rows are
 * deleted after a 2xx answer. The first failure ends the run, so the unsent events stay stored. A
 * 401 answer also forces a token refresh for that project.
 */
package com.ot.pubsub.upload;

import com.ot.pubsub.config.EventManager;
import com.ot.pubsub.config.RegionInfo;
import com.ot.pubsub.model.PubSubMessage;
import com.ot.pubsub.token.TokenManager;
import com.ot.pubsub.util.HttpUtil;
import com.ot.pubsub.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends stored events to the collector, POST {host}/api/v1/publish with the project's token as a
 * bearer token, one request per project and topic: {"projectId", "topic", "messages": [{"data",
 * "attributes", "timestamp"}]}. Sent events are deleted; anything not sent stays stored.
 */
final class Uploader {
    static final String PUBLISH_PATH = "/api/v1/publish";
    /**
     * Rows read per query. A backlog of 1200 is read as 500, 500 and 200, and a fourth, empty read
     * ends the loop.
     */
    private static final int BATCH = 500;

    private Uploader() {
    }

    /** True when everything stored in the channel was sent. */
    static boolean uploadChannel(int channel) {
        try {
            if (channel != 0) {
                // Channel 1's rows (PubSubMessageStore, filled by EventMessageTask) are not sent from here.
                return true;
            }
            EventManager manager = EventManager.getInstance();
            // Ends only because sent rows are deleted, so each queryMessages call returns rows not
            // yet sent.
            while (true) {
                List<PubSubMessage> batch = manager.queryMessages(BATCH);
                if (batch.isEmpty()) {
                    return true;
                }
                for (List<PubSubMessage> group : groupByProjectAndTopic(batch)) {
                    // The groups sent before a failure are already deleted; the failed group and
                    // the ones after it stay stored.
                    if (!send(group)) {
                        return false;
                    }
                    List<Long> ids = new ArrayList<>();
                    for (PubSubMessage message : group) {
                        ids.add(message.rowId);
                    }
                    manager.deleteMessages(ids);
                }
            }
        } catch (Exception e) {
            // Any database, JSON or HTTP exception counts as a failure, which RefreshScheduler
            // turns into suspending this channel.
            LogUtil.i("UploaderEngine", "upload channel " + channel + " failed", e);
            return false;
        }
    }

    private static List<List<PubSubMessage>> groupByProjectAndTopic(List<PubSubMessage> batch) {
        Map<String, List<PubSubMessage>> groups = new LinkedHashMap<>();
        for (PubSubMessage message : batch) {
            // LinkedHashMap keeps groups in order of first appearance. For example, rows A/x, B/y,
            // A/x give groups [A/x, A/x] and [B/y].
            groups.computeIfAbsent(message.projectId + "\n" + message.topic, k -> new ArrayList<>()).add(message);
        }
        return new ArrayList<>(groups.values());
    }

    private static boolean send(List<PubSubMessage> group) throws Exception {
        String projectId = group.get(0).projectId;
        TokenManager tokens = TokenManager.getInstance();
        String token = tokens.getToken(projectId);
        if (token.isEmpty()) {
            LogUtil.h("UploaderEngine", "no token for " + projectId + ", events stay stored");
            return false;
        }
        JSONArray messages = new JSONArray();
        for (PubSubMessage message : group) {
            messages.put(new JSONObject().put("data", message.data)
                    .put("attributes", new JSONObject(message.attributes)).put("timestamp", message.timestamp));
        }
        JSONObject body = new JSONObject().put("projectId", projectId).put("topic", group.get(0).topic)
                .put("messages", messages);
        Map.Entry<Integer, String> answer = HttpUtil.post(RegionInfo.buildUrl(RegionInfo.getHost(), PUBLISH_PATH),
                "application/json", token, body.toString().getBytes(StandardCharsets.UTF_8));
        // The token is refreshed but the call still returns false, so these events wait for a
        // later upload.
        if (answer.getKey() == 401) {
            tokens.forceRefresh(projectId);
        }
        LogUtil.c("UploaderEngine", "publish " + group.size() + " events: " + answer.getKey());
        // Any 2xx answer counts as sent, for example 204 / 100 = 2; a 301 or 500 answer fails.
        return answer.getKey() / 100 == 2;
    }
}
