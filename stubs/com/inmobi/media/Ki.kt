// Stands in for an InMobi SDK internal, its custom-tab callback (not served), which the project doesn't have: only the
// members that the merged Runnable androidx.activity.o calls. Nothing in the project creates them, so each does nothing here.
package com.inmobi.media

import android.os.Bundle

class Ki {
    fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, extras: Bundle?) {
    }
}
