package com.ot.pubsub.model;

import org.json.JSONObject;

/**
 * A tracked app event before it is stored: its app, its package (id source), its name, its body
 * with the "H" (header) and "B" (body) objects, and its priority level.
 */
public final class EventMessage {
    public String appId;
    public String packageName;
    public String eventName;
    public JSONObject body;
    public int priority;
}
