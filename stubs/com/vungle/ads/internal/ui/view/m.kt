// Stands in for a Vungle SDK internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.vungle.ads.internal.ui.view

class m {
    companion object {
        @JvmStatic
        fun b(target: m?, scaleX: Float, scaleY: Float) {
        }
    }
}
