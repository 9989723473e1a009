package com.ot.pubsub.model;

import org.json.JSONObject;

/**
 * A tracked app event before it is stored: c = appId, d = package (id source), e = event name,
 * f = body with its "H" (header) and "B" (body) objects, b_4 = priority level.
 */
public final class EventMessage {
    public String c;
    public String d;
    public String e;
    public JSONObject f;
    public int b_4;
}
