// Stands in for an InMobi SDK internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.inmobi.media

class B1 {
    companion object {
        @JvmStatic
        fun a(target: com.google.firebase.sessions.c?, result: Any?) {
        }
    }
}
