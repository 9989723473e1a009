/*
 * Wraps one deferred call so it can be handed to anything that runs a Runnable. In run, taskType
 * picks a case that casts target and argument to that case's types and makes one call. The call is
 * either on target or to a static method that takes target as its first parameter. Nothing is
 * checked until run, when a mismatched type throws ClassCastException. Any taskType outside 0 to
 * 28 falls to the default case.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

import android.graphics.Bitmap;
import android.media.AudioTrack;

import com.vallania.sdk.base.common.mraid.v2.r0;
import com.vallania.sdk.flow.api.LoggingApiProvider;
import com.vallania.sdk.video.exo.a0;
import com.vallania.sdk.video.exo.e0;
import com.vallania.sdk.video.exo.e2;
import com.vallania.sdk.video.exo.i0;
import com.vallania.sdk.video.exo.m0;
import com.vallania.sdk.video.guava.bj;
import com.vallania.sdk.video.guava.c7;
import com.vallania.sdk.video.guava.dj;
import com.vallania.sdk.video.guava.h2;
import com.vallania.sdk.video.guava.k5;
import com.vallania.sdk.video.guava.ns;
import com.vallania.sdk.video.guava.ps;
import com.vallania.sdk.video.guava.rk;
import com.vallania.sdk.video.guava.s7;
import com.vallania.sdk.video.guava.yl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.idsync.impl.y;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;
import io.appmetrica.analytics.impl.Eb;
import io.appmetrica.analytics.impl.L0;
import io.appmetrica.analytics.impl.V;
import io.appmetrica.analytics.impl.dd;
import io.appmetrica.analytics.impl.ig;
import io.appmetrica.analytics.impl.jg;
import io.appmetrica.analytics.impl.tg;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import yads.ao0;
import yads.bt1;
import yads.cl;
import yads.do0;
import yads.fo2;

/**
 * Task Runnable
 */
public final class TaskRunnable implements Runnable {
    // type
    public final int taskType;
    // bind target
    public final Object target;
    // argument
    public final Object argument;
    /**
     * constructor
     * @param taskType Task Type
     * @param target bind target
     * @param argument argument
     */
    public TaskRunnable(int taskType, Object target, Object argument){
        // target and argument are stored as given and may be null. The casts in run pass null
        // through, but the cases that call a method on target would then throw
        // NullPointerException.
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskType){
            // Hands the bitmap to LoadingImageDrawable.setBitmap on whatever thread runs this
            // task. Unlike setBitmapOnMainThread, nothing here switches threads.
            case 0:{
                ((LoadingImageDrawable)this.target).setBitmap((Bitmap)this.argument);
                break;
            }
            case 1:{
                ((com.vallania.sdk.base.common.executor.p)this.target).a(this.argument);
                break;
            }
            // Passes argument as a String together with the fixed second value "recovery_init".
            case 2:{
                ((com.vallania.sdk.base.common.g)this.target).a((String)this.argument, "recovery_init");
                break;
            }
            case 3:{
                ((r0)this.target).b((String)this.argument);
                break;
            }
            case 4:{
                ((LoggingApiProvider)this.target).a((JSONArray)this.argument);
                break;
            }
            // target is passed uncast, as a plain Object.
            case 5:{
                com.vallania.sdk.flow.components.helper.c.a(this.target, (com.vallania.sdk.flow.context.a_2)this.argument);
                break;
            }
            case 6:{
                ((a0)this.target).a((e0)this.argument);
                break;
            }
            case 7:{
                ((i0)this.target).b((e2) this.argument);
                break;
            }
            // target must be a platform AudioTrack, passed as the first parameter of a static call
            // rather than as the receiver.
            case 8:{
                c7.a((AudioTrack)this.target, (k5)this.argument);
                break;
            }
            case 9:{
                ((dj)this.target).a((bj)this.argument);
                break;
            }
            case 10:{
                ((h2)this.target).b((String)this.argument);
                break;
            }
            // Cases 11, 12 and 13 share one target type and differ only in method and argument
            // type: String, ps or Exception. The taskType alone picks which one is called.
            case 11:{
                ((ns)this.target).b((String)this.argument);
                break;
            }
            case 12:{
                ((ns)this.target).a((ps)this.argument);
                break;
            }
            case 13:{
                ((ns)this.target).a((Exception)this.argument);
                break;
            }
            case 14:{
                ((rk)this.target).b((yl)this.argument);
                break;
            }
            case 15:{
                ((s7)this.target).b((m0)this.argument);
                break;
            }
            case 16:{
                io.appmetrica.analytics.billing.impl.j.a((io.appmetrica.analytics.billing.impl.j)this.target, (ProductInfo)this.argument);
                break;
            }
            case 17:{
                io.appmetrica.analytics.idsync.impl.p.a((io.appmetrica.analytics.idsync.impl.p)this.target, (RequestConfig)this.argument);
                break;
            }
            // The roles are swapped against case 17: target is y, and the p instance comes in as
            // argument.
            case 18:{
                io.appmetrica.analytics.idsync.impl.p.a((y)this.target, (io.appmetrica.analytics.idsync.impl.p)this.argument);
                break;
            }
            case 19:{
                Eb.a((Eb)this.target, (V)this.argument);
                break;
            }
            case 20:{
                L0.a((L0)this.target, (PluginErrorDetails)this.argument);
                break;
            }
            case 21:{
                dd.a((dd)this.target, (ArrayList)this.argument);
                break;
            }
            case 22:{
                ig.a((jg)this.target, (tg)this.argument);
                break;
            }
            // target is cast to tg, the argument type of case 22, and is passed with a Throwable.
            case 23:{
                jg.b((tg)this.target, (Throwable)this.argument);
                break;
            }
            // Resumes the continuation with Unit through kotlinx.coroutines' resumeUndispatched,
            // using argument as the CoroutineDispatcher. Because of erasure, the generic part of
            // the cast is not checked at run time.
            case 24:{
                ((kotlinx.coroutines.CancellableContinuation<kotlin.Unit>)this.target).resumeUndispatched((kotlinx.coroutines.CoroutineDispatcher)this.argument, kotlin.Unit.INSTANCE);
                break;
            }
            case 25:{
                ((ao0)this.target).a((do0)this.argument);
                break;
            }
            // Cases 26 to 28 call one static overloaded name on the same target type. The
            // argument's cast to Map, fo2 or Throwable picks the overload at compile time.
            case 26:{
                bt1.a((bt1)this.target, (Map)this.argument);
                break;
            }
            case 27:{
                bt1.a((bt1)this.target, (fo2)this.argument);
                break;
            }
            case 28:{
                bt1.a((bt1)this.target, (Throwable)this.argument);
                break;
            }
            // Any unlisted taskType, negatives included, lands here. Such a value still makes a
            // call instead of being ignored, so target must then be a cl.
            default:{
                ((cl)this.target).b((String)this.argument);
                break;
            }
        }
    }
}
