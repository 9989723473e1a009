// Stands in for a Mintegral SDK back-press listener (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.mbridge.msdk.config.activity.backdispatcher

interface b {
    fun a()
}
