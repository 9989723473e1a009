// Stands in for a Mintegral SDK listener (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.mbridge.msdk.config.component.info.provider.listener

interface a_2 {
    fun a(result: Map<String, String>?)
}
