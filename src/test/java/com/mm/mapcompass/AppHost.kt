package com.mm.mapcompass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.mm.mapcompass.preference.PreferenceStore
import com.mm.paylib.xiaomi.BillingManager
import com.tradplus.ads.open.splash.TPSplash
import com.xiaomi.billingclient.StoreInstall
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/**
 * The host's part for the app's tests: the device's sensors, the app's start from its launcher
 * activity, and time passing on the main thread.
 */
object AppHost {
    val context: Context get() = RuntimeEnvironment.getApplication()

    val sensorManager: SensorManager get() = context.getSystemService(SensorManager::class.java)!!

    /** The Xiaomi store app (stand-in) that the billing client binds; it answers unpaid. */
    const val STORE_PACKAGE = "com.xiaomi.mipicks"

    private var providersOf: Context? = null

    /**
     * Each test's app stands for a new process, but androidx.startup, ProcessLifecycleOwner, AppCompat's
     * list of live activities and the app's billing manager keep the previous tests' state: they forget
     * it first. Then, as a device does before the first activity, the manifest's provider is created
     * (androidx.startup, so ProcessLifecycleOwner); Robolectric creates it only on request.
     */
    @JvmStatic
    fun startProcess() {
        if (providersOf === context) return
        providersOf = context
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        val owner = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        }
        BillingManager.getInstance().apply { billingClient = null; skuDetails = emptyList() }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.mm.mapcompass.androidx-startup")
    }

    /** Starts MainActivity as the launcher does; a non-VIP start shows the splash first. */
    fun start(addSensors: Boolean = true, installStore: Boolean = true): ActivityController<MainActivity> {
        startProcess()
        if (installStore) {
            StoreInstall.resetSession()
            StoreInstall.install(RuntimeEnvironment.getApplication(), STORE_PACKAGE)
        }
        MainActivity.rewardAd = null
        MainActivity.lastRewardShownAt = 0L
        CompassApplication.showSplashOnResume = false
        if (addSensors) {
            for (type in intArrayOf(Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE, Sensor.TYPE_ROTATION_VECTOR)) {
                if (sensorManager.getDefaultSensor(type) == null) {
                    shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type))
                }
            }
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The user leaves the app for [millis] (the background time CompassApplication recorded moves back) and returns. */
    fun leaveAndReturn(controller: ActivityController<MainActivity>, millis: Long) {
        controller.pause().stop()
        idle(1000) // ProcessLifecycleOwner reports ON_STOP 700 ms after the last activity stops
        val recorded = CompassApplication::class.java.getDeclaredField("backgroundStartTime").apply { isAccessible = true }
        recorded.setLong(context, recorded.getLong(context) - millis)
        controller.restart().resume()
    }

    /** Starts the app and lets the splash run to its end. */
    fun startPastSplash(): MainActivity {
        val activity = start().get()
        idle(TPSplash.SHOW_MILLIS)
        return activity
    }

    /** The user picks a bottom tab; a reward ad that shows first is closed with a tap, as the user does. */
    fun selectTab(activity: MainActivity, id: Int) {
        val shownBefore = MainActivity.lastRewardShownAt
        activity.bottomNav!!.selectedItemId = id
        idle()
        if (MainActivity.lastRewardShownAt != shownBefore) {
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            content.getChildAt(content.childCount - 1).performClick()
            idle()
        }
    }

    /** The user answers the activity's oldest open permission request; the system hands the result back. */
    fun answerPermissions(activity: Activity, vararg results: Int) {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(names, request.getStringArrayExtra(names))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        idle()
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Lets the main thread and the billing client's worker threads run until [done] (at most 5 s). */
    fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Thread.sleep(10)
            idle(50)
        }
    }

    fun preferences() = PreferenceStore.preferences(context)

    fun sensorEvent(type: Int, vararg values: Float): SensorEvent =
        SensorEventBuilder.newBuilder()
            .setSensor(sensorManager.getDefaultSensor(type)!!)
            .setValues(values)
            .setTimestamp(System.nanoTime())
            .build()

    fun send(type: Int, vararg values: Float) {
        val event = sensorEvent(type, *values)
        shadowOf(sensorManager).sendSensorEventToListeners(event, event.sensor)
        idle()
    }
}
