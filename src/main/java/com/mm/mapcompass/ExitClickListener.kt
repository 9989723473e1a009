package com.mm.mapcompass

import android.view.View

/**
 * The exit button of the native-ad exit dialog: leaves the app.
 */
class ExitClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
