// Stands in for a Unity Ads internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
// Its insets listener hands the insets back unchanged.
package com.unity3d.services.core.webview

import android.view.View

import androidx.core.view.WindowInsetsCompat

class WebView {
    companion object {
        @JvmStatic
        fun a(target: WebView?, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    }
}
