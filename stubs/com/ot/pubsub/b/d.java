// Stands in for a PubSub SDK holder (not served) whose value androidx.work.impl.model.c.d reads (a); nothing sets it here.
package com.ot.pubsub.b;

public final class d {
    public static volatile Object a;

    private d() {
    }
}
