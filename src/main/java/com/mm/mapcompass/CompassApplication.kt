/*
 * Sets up app-wide state when the process starts and tracks how long the app stays in the
 * background. onCreate runs setup only in the main process, and only when the pay manager does not
 * ask to skip it. That setup registers this object as a process lifecycle observer and applies
 * dynamic colors. It then rewrites the night_mode preference once, and sets ad SDK privacy flags
 * before initialising the SDK. onStateChanged stores the time of each ON_STOP. On the next
 * ON_START it sets the shared showSplashOnResume flag from the time elapsed since then.
 */
package com.mm.mapcompass

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.color.DynamicColors
import com.mm.paylib.xiaomi.XiaomiPayManager
import com.tradplus.ads.open.TradPlusSdk

/**
 * 应用程序主类
 *
 * 负责应用程序级别的初始化工作，包括：
 * - TradPlus 广告 SDK 初始化
 * - 热启动广告状态追踪
 * - 偏好设置版本迁移
 *
 * ## 热启动
 * 通过 [ProcessLifecycleOwner] 监听应用前后台状态变化：
 * - 在后台超过 15 秒后，标记 [showSplashOnResume] 为 true
 */
class CompassApplication : Application(), LifecycleEventObserver {

    /** 应用进入后台的时间戳（毫秒），用于计算后台时长 */
    private var backgroundStartTime: Long = 0

    companion object {
        /** 标记是否需要在恢复前台时显示热启动广告 */
        @JvmField
        var showSplashOnResume: Boolean = false
    }

    override fun onCreate() {
        super.onCreate()

        // 仅在主进程中初始化，避免在多进程场景下重复初始化
        if (packageName == getCurrentProcessName() && !XiaomiPayManager.getInstance().shouldSkipInit(this)) {
            // 注册生命周期监听器，用于检测应用前后台切换
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)

            // Apply dynamic colors to activities that support them
            DynamicColors.applyToActivitiesIfAvailable(this)

            // 【偏好设置版本迁移】
            // 在首次启动时、在任何Activity读取偏好设置之前、修复旧版"night_mode"偏好。
            // 此ApplicationContext可用于访问偏好设置。
            val ctx = applicationContext
            val prefs = ctx.getSharedPreferences(ctx.packageName + "_preferences", Context.MODE_PRIVATE)
            // The migration_v11 marker makes this block run on one launch only; later launches
            // skip it.
            if (!prefs.getBoolean("migration_v11", false)) {
                // A missing key yields -1, which falls to the else branch and becomes
                // "follow_system".
                val oldValue = prefs.getInt("night_mode", -1)
                val editor = prefs.edit()
                editor.remove("night_mode")
                when (oldValue) {
                    AppCompatDelegate.MODE_NIGHT_NO -> editor.putString("night_mode", "no")
                    AppCompatDelegate.MODE_NIGHT_YES -> editor.putString("night_mode", "yes")
                    else -> editor.putString("night_mode", "follow_system")
                }
                editor.putBoolean("migration_v11", true)
                // apply updates the in-memory preferences at once and writes to disk later, so
                // later reads in this process see the new string.
                editor.apply()
                Log.i("PreferenceMigrations", "V11 - night_mode preference migrated")
            }

            // The privacy flags are set before initSdk is called.
            TradPlusSdk.setCOPPAIsAgeRestrictedUser(this, false)
            TradPlusSdk.setCCPADoNotSell(this, true)
            TradPlusSdk.setGDPRDataCollection(this, 0)

            // 初始化 TradPlus SDK
            TradPlusSdk.initSdk(this, "YOUR_TRADPLUS_APP_ID")
        }
    }

    /**
     * 生命周期状态变化回调
     *
     * 监听应用从后台恢复到前台的事件，判断是否需要显示热启动广告。
     *
     * @param source 生命周期所有者
     * @param event 生命周期事件
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // 计算应用在后台的时长
                if (backgroundStartTime > 0) {
                    val backgroundDuration = System.currentTimeMillis() - backgroundStartTime
                    Log.d("MyApp", "App back to foreground, backgroundTime=$backgroundDuration")

                    // 后台时长超过15秒，标记为需要显示热启动广告
                    if (backgroundDuration >= 15000) {
                        showSplashOnResume = true
                        Log.d("MyApp", "Will show hot start splash ad on resume")
                    } else {
                        showSplashOnResume = false
                    }
                } else {
                    showSplashOnResume = false
                }
            }
            Lifecycle.Event.ON_STOP -> {
                // 记录进入后台的时间戳
                backgroundStartTime = System.currentTimeMillis()
                Log.d("MyApp", "App went to background at $backgroundStartTime")
            }
            else -> {}
        }
    }

    /**
     * 获取当前进程名称
     *
     * @return 当前进程的名称，未找到时返回 null
     */
    private fun getCurrentProcessName(): String? {
        val pid = android.os.Process.myPid()
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        am.runningAppProcesses.forEach { processInfo ->
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        // Returning null here makes the main-process check in onCreate fail, which skips all
        // setup.
        return null
    }
}
