// Stands in for the PubSub SDK's privacy-policy state (not served), read by the track path
// androidx.work.impl.model.c.d: c = when the system flag was last read (ms), b = whether the user-experience plan is on.
package com.ot.pubsub.util;

public final class g {
    public long c;
    public boolean b = true;
}
