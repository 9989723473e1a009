// Stands in for a Vungle SDK internal, its image loader (not served), which the project doesn't have: only the members
// that the merged Runnable androidx.activity.o calls. Nothing in the project creates them, so each does nothing here.
package com.vungle.ads.internal.util

import android.graphics.Bitmap

class b {
    class e {
        companion object {
            @JvmStatic
            fun a(loader: b?, bitmap: Bitmap?, size: Int) {
            }
        }
    }
}
