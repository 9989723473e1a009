// Stands in for a Unity Ads internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
// Its insets listener hands the insets back unchanged.
package com.unity3d.ads.adplayer

import android.view.View

import androidx.core.view.WindowInsetsCompat

class AndroidWebViewContainer {
    companion object {
        @JvmStatic
        fun b(target: AndroidWebViewContainer?, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    }
}
