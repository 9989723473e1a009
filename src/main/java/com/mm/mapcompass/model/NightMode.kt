package com.mm.mapcompass.model

import androidx.appcompat.app.AppCompatDelegate

/**
 * The night-mode preference: its stored value and the AppCompat mode it applies.
 */
enum class NightMode(val value: String, val mode: Int) {
    FOLLOW_SYSTEM("follow_system", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    NO("no", AppCompatDelegate.MODE_NIGHT_NO),
    YES("yes", AppCompatDelegate.MODE_NIGHT_YES);

    companion object {
        /** Unknown or missing values follow the system. */
        @JvmStatic
        fun from(value: String?): NightMode = values().firstOrNull { it.value == value } ?: FOLLOW_SYSTEM
    }
}
