package com.mm.mapcompass

import android.view.View
import com.mm.paylib.xiaomi.BillingManager
import com.mm.paylib.xiaomi.PayManager
import com.xiaomi.billingclient.StoreInstall
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A9: Xiaomi billing in the app, against the store stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillingInAppTest {

    @Test
    fun startConnectsUnpaidAndShowsAds() {
        val activity = AppHost.startPastSplash()
        AppHost.waitFor { BillingManager.getInstance().isConnected }
        assertTrue(BillingManager.getInstance().isConnected)
        assertFalse(PayManager.getInstance().isVip(activity))
        assertEquals(View.VISIBLE, activity.bannerContainer!!.visibility)
    }

    @Test
    fun purchaseKnownToTheStoreMakesVipAndHidesBanner() {
        StoreInstall.resetSession()
        val store = StoreInstall.install(RuntimeEnvironment.getApplication(), AppHost.STORE_PACKAGE)
        store.addProduct(BillingManager.SKU_REMOVE_ADS, "inapp", "Remove ads", 990000L, "USD")
        store.addPurchase(BillingManager.SKU_REMOVE_ADS, "account", "profile")
        val controller = AppHost.start(installStore = false)
        val activity = controller.get()
        AppHost.waitFor { PayManager.getInstance().isVip(activity) }
        assertTrue(PayManager.getInstance().isVip(activity))
        assertEquals(View.GONE, activity.bannerContainer!!.visibility)
    }

    @Test
    fun purchaseThatCannotStartIsReportedAsFailed() {
        val activity = AppHost.startPastSplash()
        AppHost.waitFor { BillingManager.getInstance().isConnected }
        // the store sells nothing here, so there is no product to buy
        activity.compassFragment!!.binding!!.compassIcon.performClick()
        AppHost.idle()
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Purchase failed"))
        assertFalse(PayManager.getInstance().isVip(activity))
    }
}
