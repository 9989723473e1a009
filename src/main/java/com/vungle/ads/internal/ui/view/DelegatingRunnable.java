/*
 * Packs a target object and an integer selector into one Runnable, so many unrelated deferred
 * calls share a single class. run() reads the selector, casts the target to the type that case
 * expects, and makes exactly one call, either an instance method on the target or a static helper
 * that takes it. Both fields are final and set only by the constructor, so an instance performs
 * the same action every time it runs.
 */
package com.vungle.ads.internal.ui.view;

import android.widget.ImageView;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.animations.DivTransitionHandler;
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import com.zeus.gmc.sdk.mobileads.layout.b.b;
import com.zeus.gmc.sdk.mobileads.layout.b.c;
import com.zeus.gmc.sdk.mobileads.layout.gallery.s;
import com.vallania.sdk.flow.api.LoggingApiProvider;
import com.vallania.sdk.track.db.a_2;
import com.vallania.sdk.video.guava.e1;
import com.vallania.sdk.video.guava.o7;
import com.vallania.sdk.video.guava.q6;
import com.vallania.sdk.video.guava.s7;
import com.vallania.sdk.video.guava.u7;

import io.appmetrica.analytics.impl.e2;
import io.appmetrica.analytics.impl.u1;
import io.appmetrica.analytics.impl.y0;

import yads.ac2;
import yads.c43;
import yads.d43;
import yads.dd0;

// Runs one of several deferred actions on the target, selected by the opcode.
public final class DelegatingRunnable implements Runnable {

    /**
     * Selects the action in run(). Values 0 through 28 each have their own case, and every other
     * value, negatives included, falls into the default branch.
     */
    public final int opcode;

    /**
     * The target's runtime type must match the opcode's case. A mismatch is not caught here; it
     * surfaces only when run() executes, as a ClassCastException.
     */
    public DelegatingRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // For example, opcode 5 casts the target to DefaultPreloadManager and calls its static h
        // method, while opcode 29 or -1 both reach the default branch.
        switch (this.opcode) {
            case 0:
                // This is the only case whose target type belongs to this package; the task goes
                // to that type's static execute helper.
                MRAIDAdWidget.WidgetTask.execute((MRAIDAdWidget.WidgetTask) this.target);
                return;
            case 1:
                Div2View.a((Div2View) this.target);
                return;
            case 2:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) this.target);
                return;
            case 3:
                DivTransitionHandler.a((DivTransitionHandler) this.target);
                return;
            case 4:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) this.target);
                return;
            case 5:
                DefaultPreloadManager.h((DefaultPreloadManager) this.target);
                return;
            case 6:
                ((b) this.target).a();
                return;
            case 7:
                ((c) this.target).a();
                return;
            case 8:
                ((com.zeus.gmc.sdk.mobileads.layout.d.l) this.target).a();
                return;
            case 9:
                ((com.zeus.gmc.sdk.mobileads.layout.d.m) this.target).c();
                return;
            case 10:
                ((s) this.target).c();
                return;
            case 11:
                ((com.vallania.sdk.base.common.banner.j) this.target).h();
                return;
            case 12:
                ((com.vallania.sdk.base.common.executor.p) this.target).b();
                return;
            case 13:
                ((LoggingApiProvider) this.target).a();
                return;
            case 14:
                // For this opcode the target is a plain ImageView, and it is handed to a static
                // helper rather than having a method called on it.
                com.vallania.sdk.flow.callback.b.a((ImageView) this.target);
                return;
            case 15:
                ((com.vallania.sdk.flow.components.banner.e) this.target).k();
                return;
            case 16:
                ((com.vallania.sdk.okhttp3.internal.connection.h) this.target).a();
                return;
            case 17:
                ((a_2) this.target).b();
                return;
            case 18:
                ((e1) this.target).b();
                return;
            case 19:
                ((q6) this.target).e();
                return;
            case 20:
                ((s7) this.target).b();
                return;
            case 21:
                u7.a((o7) this.target);
                return;
            case 22:
                ((io.appmetrica.analytics.impl.e) this.target).a();
                return;
            case 23:
                e2.a((e2) this.target);
                return;
            case 24:
                ((u1) this.target).e();
                return;
            case 25:
                // For this opcode the target is an Object[] array, passed whole to a static method
                // without being unpacked.
                u1.a((Object[]) this.target);
                return;
            case 26:
                ((y0) this.target).o();
                return;
            case 27:
                ac2.a((ac2) this.target);
                return;
            case 28:
                c43.a((d43) this.target);
                return;
            // Any unmatched opcode expects a dd0 target. As in every instance-method case, a null
            // target here throws NullPointerException.
            default:
                ((dd0) this.target).a();
                return;
        }
    }

    /**
     * The object run() acts on. It is declared after run(), but being final it is always assigned
     * in the constructor before any call.
     */
    public final Object target;
}
