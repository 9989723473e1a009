// Stands in for a Unity Ads internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.unity3d.ads.core.data.datasource

import com.google.android.gms.appset.AppSetIdInfo

class AndroidAppSetIdDataSource {
    companion object {
        @JvmStatic
        fun a(result: Any?, callback: kotlin.jvm.functions.Function1<AppSetIdInfo, Unit?>?) {
        }
    }
}
