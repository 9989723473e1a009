/*
 * Hosts the compass, level and map fragments in one container behind a bottom navigation bar, and
 * runs TradPlus ads and Xiaomi billing around them. onCreate removes fragments restored from saved
 * state, sets the layout, and calls init(). For non-VIP users it also loads a splash ad. init()
 * shows the compass tab, wires navigation, observes three preference streams and connects billing.
 * showFragment swaps tabs with hide/show transactions. showFragmentWithReward may put a reward ad
 * first, under a one-minute cool-down whose state lives in companion fields shared by every
 * instance. onResume shows a hot-start splash when CompassApplication asks for one.
 */
package com.mm.mapcompass

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.iap.common.model.MultiCallback
import com.mm.mapcompass.databinding.CoordinatorFrameBinding
import com.mm.mapcompass.preference.PreferenceStore
import com.mm.mapcompass.util.SplashAdListener
import com.mm.mapcompass.view.NativeAdDialog
import com.mm.mapcompass.view.NativeAdLoadListener
import com.mm.paylib.xiaomi.BillingManager
import com.mm.paylib.xiaomi.BillingPurchasesListener
import com.mm.paylib.xiaomi.PayManager
import com.ot.pubsub.config.PubSubMessageStore
import com.tradplus.ads.open.banner.TPBanner
import com.tradplus.ads.open.nativead.TPNative
import com.tradplus.ads.open.reward.TPReward
import com.tradplus.ads.open.splash.TPSplash
import com.xiaomi.billingclient.api.BillingClient
import kotlin.random.Random

class MainActivity : AppCompatActivity() {

    lateinit var binding: CoordinatorFrameBinding

    lateinit var preferenceStore: PreferenceStore

    // Fragment实例
    var compassFragment: CompassFragment? = null
    var levelFragment: LevelFragment? = null
    var mapFragment: MapFragment? = null

    // 当前显示的Fragment
    var currentFragment: Fragment? = null

    var lastTag: String? = null

    var bottomNav: BottomNavigationView? = null

    @JvmField
    var hasShownSplash = false

    var bannerContainer: ViewGroup? = null

    var switchingTab = false

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, which is why
     * the launcher is created as a property initialiser.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MainActivityHandler(this))

    var nativeAdDialog: NativeAdDialog? = null

    var splashAd: TPSplash? = null

    val handler = Handler(Looper.getMainLooper())

    fun initAds() {
        // The splash container is hidden before any ads start loading.
        binding.splashContainer.visibility = View.GONE

        // 开启banner广告
        val tpBanner = TPBanner(this)
        tpBanner.setAdListener(BannerAdHandler(tpBanner, this))
        tpBanner.loadAd("YOUR_BANNER_AD_UNIT_ID")

        // This depends on the parity of the current millisecond. About half the time, a
        // MainActivityTask is posted to run 10 seconds later.
        if (System.currentTimeMillis() % 2 == 0L) {
            handler.postDelayed(MainActivityTask(this, 0), 10000L)
        }

        // 有奖励视频
        if (!PayManager.getInstance().isVip(this)) {
            // rewardAd is a shared slot read by showFragmentWithReward. It is cleared, then replaced
            // with the new reward ad before loading.
            rewardAd = null
            // The local val shadows the companion property of the same name, so the next line
            // names MainActivity explicitly to store it.
            val rewardAd = TPReward(this, "YOUR_REWARD_AD_UNIT_ID")
            MainActivity.rewardAd = rewardAd
            rewardAd.loadAd()
        }

        // native
        val nativeAd = NativeAdDialog(this, R.style.styleDialog)
        // The dialog gets its activity, callback and TPNative before it is stored in
        // nativeAdDialog. onBackPressed therefore sees either null or a fully wired dialog.
        nativeAd.activity = this
        nativeAd.callback = ExitClickListener(this)
        val nativeId = "YOUR_NATIVE_AD_UNIT_ID"
        val tpNative = TPNative(this, nativeId)
        nativeAd.tpNative = tpNative
        tpNative.setAdListener(NativeAdLoadListener())
        tpNative.loadAd()
        nativeAdDialog = nativeAd
    }

    fun loadSplashAd() {
        // The hot-start flag is cleared before loading. A new TPSplash replaces splashAd, and it
        // is shown only on a later resume that finds it ready.
        CompassApplication.showSplashOnResume = false

        binding.splashContainer.visibility = View.GONE
        splashAd = TPSplash(this, "YOUR_SPLASH_AD_UNIT_ID")
        splashAd?.setAdListener(PrepSplashAdListener())
        splashAd?.loadAd(null)
    }

    /**
     * The bottom navigation's selected item maps to a tab index: 0 compass, 1 level, 2 map. The
     * result is -1 for any other item or when bottomNav is null.
     */
    val selectedTabIndex: Int
        get() = if (bottomNav?.selectedItemId == R.id.CompassFragment) {
            0
        } else if (bottomNav?.selectedItemId == R.id.LevelFragment) {
            1
        } else if (bottomNav?.selectedItemId == R.id.MapFragment) {
            2
        } else {
            -1
        }

    fun init() {
        bottomNav = findViewById(R.id.bottom_navigation)

        // 初始化Fragments
        if (compassFragment == null) {
            compassFragment = CompassFragment()
        }

        // 默认显示指南针页面
        showFragment(compassFragment!!)
        // The selection is set before the item listener is attached, so it does not trigger a tab
        // switch through the listener.
        bottomNav?.selectedItemId = R.id.CompassFragment

        // 设置导航监听器
        bottomNav?.setOnItemSelectedListener(MainActivityHandler(this))

        // preferenceStore is lateinit and assigned only here, so reading it before init() has run
        // throws.
        preferenceStore = PreferenceStore(this, this@MainActivity.lifecycle)
        preferenceStore.displayPreference.observe(this, FunctionObserver(MainActivityCallback(this, 0), 1))
        preferenceStore.behaviorPreference.observe(this, FunctionObserver(MainActivityCallback(this, 1), 1))
        preferenceStore.generalPreference.observe(this, FunctionObserver(MainActivityCallback(this, 2), 1))

        val bean = BillingManager.getInstance()
        bean.callback = MultiCallback(this, 2)
        // purchase results (PubSubMessageStore's PurchaseCallback role) come back to this activity
        bean.purchaseCallback = PubSubMessageStore(this, 0)
        bean.context = applicationContext
        bean.initConfig()
        bean.initState()
        // BillingManager is a shared instance. An existing billing client is reused and connected
        // only if it is disconnected. Otherwise a new client is built with a purchases listener
        // and then connected.
        if (bean.billingClient != null) {
            if (!bean.isConnected) {
                bean.startConnection()
            }
        } else {
            bean.billingClient = BillingClient.newBuilder(applicationContext).setListener(BillingPurchasesListener(bean)).build()

            bean.startConnection()
        }
    }

    fun showFragment(fragment: Fragment) {
        // Reselecting the tab already shown returns early, so no empty transaction is committed.
        if (currentFragment == fragment) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()

        // 隐藏当前Fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment!!)
        }

        // 显示或添加新Fragment
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // A fragment is added only once. Later switches just show and hide it, so each tab
            // keeps its view state.
            transaction.add(R.id.nav_host_fragment_content_main, fragment)
        }

        if (fragment is MapFragment) {
            // Only the map tab requests dark status-bar icons. Any other tab resets the flags to
            // NO_FLAGS.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = NO_FLAGS
        }

        // commitAllowingStateLoss lets a switch go through even after state is saved, but such a
        // switch is not restored.
        transaction.commitAllowingStateLoss()
        currentFragment = fragment
    }

    /**
     * 通过TradPlus激励视频广告展示后再显示Fragment。
     * 订阅用户、一分钟内已显示过广告或广告未就绪时，直接显示Fragment。
     */
    fun showFragmentWithReward(fragment: Fragment, menuItemId: Int) {
        // r performs the actual fragment switch. Every branch calls r.run(), except the one that
        // shows an ad, where the ad listener takes over.
        val r = TabSwitchAction(this, fragment, menuItemId)
        if (PayManager.getInstance().isVip(this)) {
            r.run()
            return
        }

        // 检查是否在一分钟内有过广告
        val currentTime = System.currentTimeMillis()
        // lastRewardShownAt is 0 until an ad has been shown. An ad shown at time t blocks ads until t + 60000
        // ms, so a switch at t + 30000 goes straight through.
        if(lastRewardShownAt > 0L && currentTime - lastRewardShownAt < (1*60*1000)) {
            // 一分钟内已经显示过广告，直接显示Fragment
            r.run()
            return
        }
        // Without a loaded reward ad, or with one that is not ready, the switch happens at once.
        val isReady: Boolean = rewardAd?.isReady() ?: false
        if (rewardAd != null && isReady) {
            // 随机显示广告，随机数为0
            val shouldShowAd = Random.nextInt(2) == 0
            if (shouldShowAd) {
                rewardAd!!.setAdListener(RewardSwitchListener(r))
                // The cool-down starts when showAd is called, whatever happens to the ad
                // afterwards.
                lastRewardShownAt = System.currentTimeMillis()
                rewardAd!!.showAd(this, null)
            } else {
                // 不显示广告，直接显示Fragment
                r.run()
            }
        } else {
            r.run()
        }
    }

    override fun onBackPressed() {
        Log.i("UUU", "onBackPressed")
        // For non-VIP users with a ready native ad, back shows the exit dialog instead of the
        // default back behaviour.
        if (!PayManager.getInstance().isVip(this) && nativeAdDialog != null && nativeAdDialog?.tpNative != null && nativeAdDialog?.tpNative!!.isReady()) {
            nativeAdDialog?.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation (night mode, rotation) the restored tabs are dropped: init() adds them anew.
        supportFragmentManager.fragments.filter { it.id == R.id.nav_host_fragment_content_main }
            .forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        bannerContainer = findViewById(R.id.banner_container)

        // VIP users skip the splash entirely, and the tabs are built at once.
        if (PayManager.getInstance().isVip(this)) {
            binding.splashContainer.visibility = View.GONE
            init()
        } else {
            val rootView = findViewById<View>(R.id.root)!!

            rootView.viewTreeObserver.addOnPreDrawListener(MainPreDrawListener(this, rootView))

            val splashContainer = binding.splashContainer
            val onSplashShown = MainActivityAction(this, 0)
            val onSplashEnd = MainActivityAction(this, 1)
            val onSplashFailed = MainActivityAction(this, 2)
            if (PayManager.getInstance().isVip(this)) {
                splashContainer.visibility = View.GONE
                onSplashEnd.invoke()
                return
            }
            // init() runs before the splash loads, so the tabs are already built underneath the
            // splash container.
            init()
            val splash = TPSplash(this, "YOUR_SPLASH_AD_UNIT_ID")
            // SplashAdListener receives three callbacks, MainActivityAction codes 0, 1 and 2, for
            // the ad shown, the ad ending and the ad failing.
            splash.setAdListener(SplashAdListener(splash, splashContainer, onSplashShown, onSplashEnd, onSplashFailed))
            splash.loadAd(null)
        }
    }

    /**
     * Called after [.onCreate] — or after [.onRestart] when  the activity had been stopped, but is now again being displayed to the user.
     */
    override fun onResume() {
        super.onResume()
        Log.i("UUU", "onResume")

        // VIP users return early and leave showSplashOnResume unchanged.
        if (PayManager.getInstance().isVip(this)) return

        if (CompassApplication.showSplashOnResume) {
            // The flag is cleared first, so only one resume acts on each request.
            CompassApplication.showSplashOnResume = false
            Log.i("MainActivity", "showHotStartSplashAd")

            val isReady = splashAd?.isReady() ?: false

            Log.i("MainActivity", "adShown: $isReady")

            // The container is made visible with a white background only when a preloaded splash
            // is ready to show.
            if (isReady) {
                binding.splashContainer.setBackgroundColor(Color.WHITE)
                binding.splashContainer.visibility = View.VISIBLE
                splashAd?.setAdListener(HotStartAdListener(this))
                splashAd?.showAd(binding.splashContainer)
            } else {
                Log.i("MainActivity", "Hot start ad not ready, loading new one")
                loadSplashAd()
            }
        }
    }

    companion object {
        /**
         * Zero clears all system UI visibility flags, including the light-status-bar flag.
         */
        const val NO_FLAGS: Int = 0

        /** The pre-loaded reward ad shown before a tab switch. */
        var rewardAd: TPReward? = null

        /** When a reward ad was last shown (ms), for the one-minute cool-down. */
        var lastRewardShownAt: Long = 0L
    }
}
