// Stands in for an androidx.activity internal that R8 placed under this name (not public in androidx.activity 1.8.0):
// its static a(u) is the body of a Runnable of androidx.activity.m. Nothing in the project creates one and its
// callers don't show its work, so it does nothing here.
package androidx.activity;

public final class u {
    public static void a(u owner) {
    }
}
