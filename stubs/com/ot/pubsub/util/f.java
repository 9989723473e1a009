// Stands in for the PubSub SDK's OS helper (not served): b = the system method that tells whether the user-experience
// plan is on. This host has none, so it is null and androidx.work.impl.model.c.d counts the plan as on.
package com.ot.pubsub.util;

import java.lang.reflect.Method;

public final class f {
    public static final Method b = null;

    private f() {
    }
}
