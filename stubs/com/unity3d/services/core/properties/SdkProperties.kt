// Stands in for a Unity Ads internal (not served), which the project doesn't have: only the members that the merged
// Runnable androidx.activity.o calls. Nothing in the project creates them, so each does nothing here.
package com.unity3d.services.core.properties

import com.unity3d.ads.InitializationListener

class SdkProperties {
    companion object {
        @JvmStatic
        fun d(listener: InitializationListener?, errorCode: Int, message: String?) {
        }
    }
}
