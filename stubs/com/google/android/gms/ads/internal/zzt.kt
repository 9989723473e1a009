// Stands in for Google Mobile Ads' internal zzt (play-services-ads is not served): the SDK's clock, read by
// com.caverock.androidsvg.a2.reportTimestamp.
package com.google.android.gms.ads.internal

import com.google.android.gms.common.util.Clock
import com.google.android.gms.common.util.DefaultClock

object zzt {
    @JvmStatic
    fun zzk(): Clock = DefaultClock.getInstance()
}
