// Stands in for the PubSub SDK's advertising-id cache (not served): a = the id once read, else null.
package com.ot.pubsub.util;

public final class b {
    public static volatile String a;

    private b() {
    }
}
