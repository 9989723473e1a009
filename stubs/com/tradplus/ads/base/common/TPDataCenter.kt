// Stands in for TradPlus SDK internals (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.tradplus.ads.base.common

class TPDataCenter {
    interface OnTPNetworkTypeListener {
        fun onResult(result: Int)
    }
}

class TPDataManager {
    companion object {
        @JvmStatic
        fun a(target: TPDataManager?, networkType: Int) {
        }
    }
}
