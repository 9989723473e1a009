// Stands in for a Vungle SDK internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
// Its insets listener hands the insets back unchanged.
package com.vungle.ads.internal.ui

import android.view.View

import androidx.core.view.WindowInsetsCompat

class a_2 {
    companion object {
        @JvmStatic
        fun a(target: a_2?, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    }
}
