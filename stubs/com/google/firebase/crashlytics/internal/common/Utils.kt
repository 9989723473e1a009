// Stands in for Firebase Crashlytics' Utils (Firebase is not served): the continuation that releases a latch once a
// task ended, run by com.google.firebase.crashlytics.internal.common.h.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task

import java.util.concurrent.CountDownLatch

class Utils {
    companion object {
        @JvmStatic
        fun a(latch: CountDownLatch?, task: Task<Any?>): Any? {
            latch?.countDown()
            return null
        }
    }
}
