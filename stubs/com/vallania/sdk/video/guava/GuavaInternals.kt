// Stand-in for internal classes of the Maticoo ad SDK (relocated as com.vallania), which the project doesn't have: only
// the members that the merged Runnable androidx.activity.o calls, each doing nothing here.
package com.vallania.sdk.video.guava

import java.util.concurrent.CopyOnWriteArraySet

class l9

class k9 {
    fun a(value: l9?, index: Int) {
    }
}

class we

class ze {
    companion object {
        @JvmStatic
        fun a(listeners: CopyOnWriteArraySet<*>?, eventFlag: Int, event: we?) {
        }
    }
}
