// Stands in for a Vungle SDK internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.vungle.ads.internal.platform

import com.google.android.gms.appset.AppSetIdInfo

class a_2 {
    companion object {
        @JvmStatic
        fun b(target: a_2?, info: AppSetIdInfo?) {
        }
    }
}
