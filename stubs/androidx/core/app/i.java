// Stands in for androidx.core's ActivityRecreator (package-private in androidx.core 1.12.0, no public API): the hidden
// framework members through which androidx.activity.m relaunches an activity below API 28, read by reflection. Each is
// null where the running release lacks it.
package androidx.core.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class i {
    /** The main thread looper's handler. */
    public static final Handler g = new Handler(Looper.getMainLooper());
    /** Activity.mMainThread. */
    public static final Field b = field("mMainThread");
    /** Activity.mToken. */
    public static final Field c = field("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method d = method("performStopActivity", IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean). */
    public static final Method e = method("performStopActivity", IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity, present on API 26 and 27. */
    public static final Method f = method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class,
            boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    private i() {
    }

    private static Field field(String name) {
        try {
            Field found = Activity.class.getDeclaredField(name);
            found.setAccessible(true);
            return found;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... parameterTypes) {
        try {
            Method found = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            found.setAccessible(true);
            return found;
        } catch (Throwable t) {
            return null;
        }
    }
}
