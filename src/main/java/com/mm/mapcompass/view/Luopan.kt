package com.mm.mapcompass.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A dial image turned by [angle] degrees (clockwise) about its centre.
 */
class Luopan(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var angle: Float = 0f

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(angle, width / 2f, height / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
