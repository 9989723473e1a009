package com.iab.omid.library.zmaticoo.walking.async;

import com.iab.omid.library.zmaticoo.adsession.AdSessionInternal;
import com.iab.omid.library.zmaticoo.internal.AdSessionRegistry;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Sends a JSON payload to the ad sessions whose ids were given at construction.
 */
public class EventSendTask extends AsyncEventTask {

    public EventSendTask(BaseAsyncTask.Callback handler, HashSet<String> types, JSONObject data, long t) {
        super(handler, types, data, t);
    }

    /**
     * Only turns the payload into a string; the sessions are reached in onPostExecute.
     */
    @Override
    public String doInBackground(Object... objs) {
        JSONObject params = payload;
        return params.toString();
    }

    @Override
    public void onPostExecute(String output) {
        dispatchToSessions(output);
        super.onPostExecute(output);
    }

    /**
     * Sessions whose id is not in allowedTypes are skipped. An empty set or a null registry sends
     * nothing.
     */
    private void dispatchToSessions(String output) {
        AdSessionRegistry instance = AdSessionRegistry.getInstance();
        if (instance != null) {
            for (AdSessionInternal session : instance.getAdSessions()) {
                if (allowedTypes.contains(session.getAdSessionId())) {
                    session.getStatePublisher().publishState(output, timestamp);
                }
            }
        }
    }
}
