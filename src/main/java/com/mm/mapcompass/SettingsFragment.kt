/*
 * Builds the settings screen in code from one list and two switches. Each is keyed by a
 * PreferenceStore constant, so a change made here reaches the matching LiveData through the
 * store's change listener.
 */
package com.mm.mapcompass

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.mm.mapcompass.model.NightMode
import com.mm.mapcompass.preference.PreferenceStore

/**
 * The settings screen, opened by the compass toolbar's action_settings: night mode, true north and
 * haptic feedback, written to the preference file that [PreferenceStore] reads (the default one).
 */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        screen.addPreference(ListPreference(context).apply {
            key = PreferenceStore.KEY_NIGHT_MODE
            setTitle(StringIds.night_mode)
            setDialogTitle(StringIds.night_mode)
            // The labels and the stored values pair up by position, so both arrays must keep the
            // same order.
            entries = arrayOf(StringIds.night_mode_follow_system, StringIds.night_mode_no, StringIds.night_mode_yes)
                .map { getString(it) }.toTypedArray()
            // These strings are what NightMode.from reads back.
            entryValues = arrayOf(NightMode.FOLLOW_SYSTEM.value, NightMode.NO.value, NightMode.YES.value)
            // This default matches the fallback of NightMode.from, so an unset key reads the same
            // here and in the store.
            setDefaultValue(NightMode.FOLLOW_SYSTEM.value)
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        })
        // These defaults match what PreferenceStore reads for the same keys: false for true north
        // and true for haptic feedback.
        screen.addPreference(switch(PreferenceStore.KEY_TRUE_NORTH, StringIds.true_north, StringIds.true_north_summary, false))
        screen.addPreference(switch(PreferenceStore.KEY_HAPTIC_FEEDBACK, StringIds.haptic_feedback, StringIds.haptic_feedback_summary, true))
        preferenceScreen = screen
    }

    private fun switch(key: String, title: Int, summary: Int, default: Boolean) =
        SwitchPreferenceCompat(preferenceManager.context).apply {
            this.key = key
            setTitle(title)
            setSummary(summary)
            setDefaultValue(default)
        }
}
