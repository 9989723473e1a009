/*
 * Runs the Xiaomi billing flow inside the started app. It covers four cases: a connection with
 * nothing bought, a purchase the store already holds at start, an approved purchase made through
 * the remove-ads icon, and a purchase that has no product to buy. StoreInstall puts the store
 * package in the Robolectric environment along with its products, purchases and payment approval.
 * Tests that prepare the store themselves pass installStore = false to AppHost.start. Each billing
 * result is awaited with AppHost.waitFor before the assertions run.
 */
package com.mm.mapcompass

import android.content.Intent
import android.view.View
import com.iap.common.ui.ProxyBillingActivity
import com.mm.paylib.xiaomi.BillingManager
import com.mm.paylib.xiaomi.PayManager
import com.tradplus.ads.open.splash.TPSplash
import com.xiaomi.billingclient.StoreInstall
import com.xiaomi.global.payment.StorePaymentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Xiaomi billing in the app, against the store stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillingInAppTest {

    @Test
    fun startConnectsUnpaidAndShowsAds() {
        val activity = AppHost.startPastSplash()
        // The test waits for the connection before checking isVip, so the unpaid state is read
        // after the client has connected.
        AppHost.waitFor { BillingManager.getInstance().isConnected }
        assertTrue(BillingManager.getInstance().isConnected)
        assertFalse(PayManager.getInstance().isVip(activity))
        assertEquals(View.VISIBLE, activity.bannerContainer!!.visibility)
    }

    @Test
    fun purchaseKnownToTheStoreMakesVipAndHidesBanner() {
        // resetSession is called before install in each test that installs its own store.
        StoreInstall.resetSession()
        val store = StoreInstall.install(RuntimeEnvironment.getApplication(), AppHost.STORE_PACKAGE)
        store.addProduct(BillingManager.SKU_REMOVE_ADS, "inapp", "Remove ads", 990000L, "USD")
        // The purchase is on the store before the app starts, so no purchase flow runs in this
        // test. VIP status has to come from what the client finds once it connects.
        store.addPurchase(BillingManager.SKU_REMOVE_ADS, "account", "profile")
        val controller = AppHost.start(installStore = false)
        val activity = controller.get()
        AppHost.waitFor { PayManager.getInstance().isVip(activity) }
        assertTrue(PayManager.getInstance().isVip(activity))
        assertEquals(View.GONE, activity.bannerContainer!!.visibility)
    }

    @Test
    fun approvedPurchaseHidesBannerWithSuccessToast() {
        StoreInstall.resetSession()
        val store = StoreInstall.install(RuntimeEnvironment.getApplication(), AppHost.STORE_PACKAGE)
        store.addProduct(BillingManager.SKU_REMOVE_ADS, "inapp", "Remove ads", 990000L, "USD")
        store.approvePayments = true
        val activity = AppHost.start(installStore = false).get()
        AppHost.idle(TPSplash.SHOW_MILLIS)
        // The remove-ads tap only has a product to buy once the SKU details have arrived, so the
        // test waits for them first.
        AppHost.waitFor { BillingManager.getInstance().skuDetails.isNotEmpty() }
        activity.compassFragment!!.binding!!.removeAdsIcon.performClick()
        AppHost.idle()

        // the client's proxy page opens the store's payment page, whose result comes back to it
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pageIntent = shadowOf(proxy).nextStartedActivityForResult.intent
        // The page gets its own copy of the intent, so the original pageIntent is left untouched
        // for matching in receiveResult.
        val page = Robolectric.buildActivity(StorePaymentActivity::class.java, Intent(pageIntent)).setup().get()
        shadowOf(proxy).receiveResult(pageIntent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        // With approvePayments set, the relayed result should hide the banner and show the success
        // toast.
        AppHost.waitFor { activity.bannerContainer!!.visibility == View.GONE }
        assertEquals(View.GONE, activity.bannerContainer!!.visibility)
        assertEquals(activity.getString(StringIds.purchase_success), ShadowToast.getTextOfLatestToast().toString())
    }

    @Test
    fun purchaseThatCannotStartIsReportedAsFailed() {
        val activity = AppHost.startPastSplash()
        AppHost.waitFor { BillingManager.getInstance().isConnected }
        // the store sells nothing here, so there is no product to buy
        activity.compassFragment!!.binding!!.removeAdsIcon.performClick()
        AppHost.idle()
        // Only the start of the toast text is checked; whatever follows "Purchase failed" is not
        // pinned.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Purchase failed"))
        assertFalse(PayManager.getInstance().isVip(activity))
    }
}
