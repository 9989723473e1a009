/*
 * Serializes a JSON payload in the background step and, on completion, publishes the resulting
 * string with the task's timestamp to every registered ad session whose id is in the task's id
 * set. It then runs the base class completion.
 */
package com.iab.omid.library.zmaticoo.walking.async;

import com.iab.omid.library.zmaticoo.adsession.AdSessionInternal;
import com.iab.omid.library.zmaticoo.internal.AdSessionRegistry;

import java.util.HashSet;

import org.json.JSONObject;

public class EventSendTask extends AsyncEventTask {

    public EventSendTask(BaseAsyncTask.Callback callback, HashSet<String> adSessionIds, JSONObject payload, long timestamp) {
        super(callback, adSessionIds, payload, timestamp);
    }

    @Override
    public String doInBackground(Object... objs) {
        return payload.toString();
    }

    @Override
    public void onPostExecute(String output) {
        // Sessions receive the state before the base class's completion step runs.
        dispatchToSessions(output);
        super.onPostExecute(output);
    }

    /**
     * Sessions whose id is not in adSessionIds are skipped. An empty set or a null registry sends
     * nothing.
     */
    private void dispatchToSessions(String output) {
        AdSessionRegistry instance = AdSessionRegistry.getInstance();
        if (instance != null) {
            for (AdSessionInternal session : instance.getAdSessions()) {
                if (adSessionIds.contains(session.getAdSessionId())) {
                    // Each matching session gets the same string and the same timestamp.
                    session.getStatePublisher().publishState(output, timestamp);
                }
            }
        }
    }
}
