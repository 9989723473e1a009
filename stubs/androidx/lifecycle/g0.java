// Stands in for lifecycle-process's ProcessLifecycleOwner internals (private in lifecycle 2.6.1): the started and
// resumed activity counters and the process registry that androidx.activity.m kind 5 (the delayed pause) moves.
package androidx.lifecycle;

public final class g0 implements LifecycleOwner {
    /** Started activities. */
    public int b;
    /** Resumed activities. */
    public int c;
    /** Whether ON_PAUSE was sent. */
    public boolean d = true;
    /** Whether ON_STOP was sent. */
    public boolean e = true;
    /** The process lifecycle. */
    public final LifecycleRegistry g = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return g;
    }
}
