// Stands in for the User Messaging Platform's internal protobuf helper zzpv (not served):
// zzC is the varint size of an int, called by com.caverock.androidsvg.a2.hashOfIntsSum.
package com.google.android.gms.internal.consent_sdk

object zzpv {
    @JvmStatic
    fun zzC(value: Int): Int = (38 - Integer.numberOfLeadingZeros(value or 1)) / 7
}
