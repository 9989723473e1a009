package com.mm.mapcompass.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.mm.mapcompass.LayoutIds
import com.mm.mapcompass.MainActivity
import com.mm.mapcompass.ViewIds
import com.tradplus.ads.open.nativead.TPNative

/**
 * The exit dialog shown on back: the loaded native ad, "exit" (runs [callback]) and "continue".
 */
class NativeAdDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    var activity: MainActivity? = null
    var callback: View.OnClickListener? = null
    var tpNative: TPNative? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.dialog_exit)
        tpNative?.showAd(findViewById<ViewGroup>(ViewIds.ad_container)!!, null)
        findViewById<View>(ViewIds.exit_tv)!!.setOnClickListener {
            dismiss()
            callback?.onClick(it)
        }
        findViewById<View>(ViewIds.not_exit_tv)!!.setOnClickListener { dismiss() }
    }
}
