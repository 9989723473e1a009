/*
 * Checks two roles of CommonUtils: creating a Glide module from its class name, and the pre-API-28
 * unhandled-key path. That path finds the view captured for a key code and hands the event to that
 * view's ViewCompat listeners.
 */
package com.iap.common.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The library roles of the merged CommonUtils. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * A no-op GlideModule that is public and static with a no-argument constructor, so it can be
     * created from its name alone.
     */
    public static class Module implements GlideModule {
        @Override
        public void applyOptions(Context context, GlideBuilder builder) { }

        @Override
        public void registerComponents(Context context, Glide glide, Registry registry) { }
    }

    @Test
    public void glideModuleIsLoadedByName() {
        assertTrue(CommonUtils.loadGlideModule(Module.class.getName()) instanceof Module);
    }

    @Test
    public void unhandledKeyBeforeApi28_reachesTheCapturedViewsListener() {
        // The view is set as the activity's content so it is attached to a window when the key is
        // dispatched.
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        ((Activity) view.getContext()).setContentView(view);
        List<View> heard = new ArrayList<>();
        ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat> listeners = new ArrayList<>();
        listeners.add((v, event) -> heard.add(v));
        // The listener list is stored under androidx's tag for unhandled-key listeners, where the
        // dispatch path looks for it.
        view.setTag(androidx.core.R.id.tag_unhandled_key_listeners, listeners);
        KeyEventState state = new KeyEventState();
        state.capturedKeys = new SparseArray<>();
        // KEYCODE_A is mapped to a weak reference to the view, so an up event for A is routed to
        // this view.
        state.capturedKeys.put(KeyEvent.KEYCODE_A, new WeakReference<>(view));
        view.setTag(androidx.core.R.id.tag_unhandled_key_event_manager, state);

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 27 to take the pre-API-28 branch. The finally block restores it so
        // later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            assertTrue(CommonUtils.dispatchUnhandledKey(view, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertSame(view, heard.get(0));
    }
}
