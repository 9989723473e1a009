/*
 * Checks what the application's onCreate leaves behind: the TradPlus SDK's app id and privacy
 * flags, and a one-time migration of "night_mode" from an int to a string. The test calls onCreate
 * again by hand after rewriting the preferences, so the migration runs twice in one process.
 */
package com.mm.mapcompass

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.tradplus.ads.open.TradPlusSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The application's start in the main process. */
@RunWith(RobolectricTestRunner::class)
class CompassApplicationTest {

    private val app get() = RuntimeEnvironment.getApplication() as CompassApplication

    /**
     * The file name, package name plus "_preferences", is the default shared preferences file.
     */
    private val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)

    @Test
    fun startInitsAdsAndMigratesNightModeOnce() {
        assertEquals("YOUR_TRADPLUS_APP_ID", TradPlusSdk.appId)
        assertTrue(TradPlusSdk.ccpaDoNotSell)
        assertFalse(TradPlusSdk.coppaAgeRestricted)
        assertEquals(0, TradPlusSdk.gdprDataCollection)
        assertEquals("follow_system", prefs.getString("night_mode", null))

        // clear also removes migration_v11, so this onCreate migrates MODE_NIGHT_YES to "yes".
        prefs.edit().clear().putInt("night_mode", AppCompatDelegate.MODE_NIGHT_YES).commit()
        app.onCreate()
        assertEquals("yes", prefs.getString("night_mode", null))
        assertTrue(prefs.getBoolean("migration_v11", false))

        // it runs once: a later int value is left alone
        prefs.edit().remove("night_mode").putInt("night_mode", AppCompatDelegate.MODE_NIGHT_NO).commit()
        // migration_v11 is still true, so the int written just before is kept as it is.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, prefs.getInt("night_mode", 0))
    }
}
