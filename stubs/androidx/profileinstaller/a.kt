// Stands in for profileinstaller's DeviceProfileWriter (profileinstaller is not served): it reports each result code
// with its data to the diagnostics callback b; androidx.activity.o kind 4 posts that report.
package androidx.profileinstaller

import java.io.Serializable

class a(@JvmField val b: Diagnostics) {
    fun interface Diagnostics {
        fun a(code: Int, data: Serializable?)
    }
}
