package com.mm.mapcompass.view

import android.content.Context
import android.hardware.SensorEvent
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.mm.mapcompass.LayoutIds
import com.mm.mapcompass.databinding.CompassPlaneBinding

/**
 * The compass dial with its heading labels and bubble level (layout compass_view, merged into this
 * view).
 */
class CompassView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val planeBinding: CompassPlaneBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.compass_view, this, true)

    private val deviceVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    /** The 30-degree ticks vibrate only while haptic feedback is enabled (the haptic_feedback preference). */
    val vibrator: Vibrator? get() = if (isHapticFeedbackEnabled) deviceVibrator else null

    /** The last whole heading shown, for the 30-degree ticks. */
    var lastDegree: Int = -1

    fun setPlaneView(event: SensorEvent) {
        planeBinding.planeView.setPlaneView(event)
    }

    /** Turns the dial so that its north mark points north for the given heading. */
    fun setAzimuth(degrees: Float) {
        planeBinding.luopan.angle = -degrees
        planeBinding.luopan.invalidate()
    }
}
