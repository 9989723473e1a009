package com.mm.paylib.xiaomi

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Entry of the Xiaomi pay module for the application start.
 */
class XiaomiPayManager private constructor() {

    /**
     * App-wide set-up is skipped in the store's helper processes (any process other than the
     * app's own), where the billing client runs its payment pages.
     */
    fun shouldSkipInit(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name != null && name != context.packageName
    }

    companion object {
        private val instance = XiaomiPayManager()

        @JvmStatic
        fun getInstance(): XiaomiPayManager = instance
    }
}
