package com.mm.mapcompass.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import com.mm.mapcompass.model.NightMode

/**
 * The app's preferences (file `<package>_preferences`, the one CompassApplication migrates) as
 * LiveData that follow every change to the file until [lifecycle] is destroyed.
 */
class PreferenceStore(context: Context, lifecycle: Lifecycle) {
    private val prefs: SharedPreferences = preferences(context)
    private val values = ArrayList<PrefLiveData<*>>()

    // SharedPreferences keeps its listeners weakly, so this one is held here.
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        values.filter { it.key == key }.forEach { it.reload() }
    }

    val displayPreference: LiveData<NightMode> = PrefLiveData(KEY_NIGHT_MODE) { NightMode.from(it.getString(KEY_NIGHT_MODE, null)) }

    /** Screen-rotation lock. */
    val behaviorPreference: PrefLiveData<Boolean> = booleanPref(KEY_LOCK_ROTATION, false)

    /** True north (it needs the location). */
    val generalPreference: PrefLiveData<Boolean> = booleanPref(KEY_TRUE_NORTH, false)

    val hapticFeedback: PrefLiveData<Boolean> = booleanPref(KEY_HAPTIC_FEEDBACK, true)

    /** The user has answered the location request (refused it); read by the true-north request. */
    val locationPref: PrefLiveData<Boolean> = booleanPref(KEY_PERMISSIONS_ACKNOWLEDGED, false)

    val map = MapPreferences()

    val purchased: PrefLiveData<Boolean> = booleanPref(KEY_PURCHASED, false)

    val privacyAgree: PrefLiveData<Boolean> = booleanPref(KEY_PRIVACY_AGREE, false)

    init {
        prefs.registerOnSharedPreferenceChangeListener(changeListener)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                prefs.unregisterOnSharedPreferenceChangeListener(changeListener)
            }
        })
    }

    private fun booleanPref(key: String, default: Boolean) = PrefLiveData(key) { it.getBoolean(key, default) }

    inner class MapPreferences {
        var requiredPermissionsAcknowledged: Boolean
            get() = prefs.getBoolean(KEY_PERMISSIONS_ACKNOWLEDGED, false)
            set(value) = prefs.edit().putBoolean(KEY_PERMISSIONS_ACKNOWLEDGED, value).apply()
    }

    /** One stored value; [set] writes it to the file, and every change is published. */
    inner class PrefLiveData<T>(val key: String, private val read: (SharedPreferences) -> T) : LiveData<T>() {
        init {
            values.add(this)
            value = read(prefs)
        }

        fun reload() {
            value = read(prefs)
        }

        fun set(newValue: Boolean) {
            prefs.edit().putBoolean(key, newValue).apply()
        }
    }

    companion object {
        const val KEY_NIGHT_MODE = "night_mode"
        const val KEY_LOCK_ROTATION = "lock_screen_rotation"
        const val KEY_TRUE_NORTH = "true_north"
        const val KEY_HAPTIC_FEEDBACK = "haptic_feedback"
        const val KEY_PERMISSIONS_ACKNOWLEDGED = "map_required_permissions_acknowledged"
        const val KEY_PURCHASED = "purchased"
        const val KEY_PRIVACY_AGREE = "privacy_agree"

        @JvmStatic
        fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
