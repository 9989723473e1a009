// Stands in for a Mintegral SDK info provider (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.mbridge.msdk.config.component.info.provider

class a_2 {
    companion object {
        @JvmStatic
        fun a(target: a_2?, result: Map<String, String>?) {
        }
    }
}
