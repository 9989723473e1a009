// Stands in for Firebase Crashlytics' CrashlyticsWorker (Firebase is not served): the continuations of its task
// queue that com.google.firebase.crashlytics.internal.common.h runs.
package com.google.firebase.crashlytics.internal.concurrency

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class CrashlyticsWorker {
    companion object {
        /** Runs runnable once the previous task ended, whatever its result. */
        @JvmStatic
        fun d(runnable: Runnable?, previous: Task<Any?>): Any? {
            runnable?.run()
            return Tasks.forResult(null)
        }

        /** Hands the previous task's result on to continuation, or its failure. */
        @JvmStatic
        fun e(continuation: SuccessContinuation<*, *>?, previous: Task<Any?>): Any? {
            if (previous.isSuccessful) {
                @Suppress("UNCHECKED_CAST")
                return (continuation as SuccessContinuation<Any?, Any?>).then(previous.result)
            }
            val error = previous.exception
            return if (error != null) Tasks.forException<Any?>(error) else Tasks.forCanceled<Any?>()
        }
    }
}
