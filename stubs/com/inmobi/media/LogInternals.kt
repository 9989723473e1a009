// Stands in for InMobi SDK internals (not served) that com.caverock.androidsvg.a2 uses: p9 its
// logger (b debug, c error), e2 and l1 objects that are only appended to log text.
package com.inmobi.media

import android.util.Log

class p9 {
    fun b(tag: String?, message: String) {
        Log.d(tag ?: "InMobi", message)
    }

    fun c(tag: String?, message: String) {
        Log.e(tag ?: "InMobi", message)
    }
}

class e2

class l1
