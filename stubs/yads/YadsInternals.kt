// Stands in for Yandex Mobile Ads internals (not served), which the project doesn't have: only the members that the
// merged Runnable androidx.activity.o calls. Nothing in the project creates them, so each does nothing here.
package yads

import java.util.concurrent.CopyOnWriteArraySet

class qk0

class pk0 {
    fun a(value: qk0?, index: Int) {
    }
}

class nf1

class qf1 {
    companion object {
        @JvmStatic
        fun a(listeners: CopyOnWriteArraySet<*>?, eventFlag: Int, event: nf1?) {
        }
    }
}
