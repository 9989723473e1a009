/*
 * Binds one calibration text view to a CompassListener's sensorCalibrationInfo LiveData. A data
 * change, a new listener or invalidateAll sets a dirty bit and requests a rebind. executeBindings
 * clears the bits under the lock and resolves the info's icon, colour attribute and text resource.
 * It applies them as the text, a start compound drawable and that drawable's tint.
 */
package com.mm.mapcompass.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LiveData
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import com.mm.mapcompass.ViewIds
import com.mm.mapcompass.model.SensorCalibrationInfo
import com.mm.mapcompass.view.CompassListener

class SensorCalibrationBinding(root: View?, textView: MaterialTextView?) : SingleTextBinding(root, textView) {
    /**
     * Four slots are mapped: 0 is the root, 1 the tagged text view, and 2 and 3 the views listed
     * by id below.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 4, null, sViewsWithIds))

    private constructor(root: View, bindings: Array<Any?>) : this(root, bindings[1] as MaterialTextView) {
        (bindings[0] as View).tag = null
        textView.tag = null
        setRootTag(root)
    }

    companion object {
        private val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray();
            sViewsWithIds.put(ViewIds.sensor_calibration_text, 2);
            sViewsWithIds.put(ViewIds.sensor_calibration_explanation_img, 3);
        }
    }
    
    /**
     * 0x1 marks a change of the info data, 0x2 a new listener and 0x4 a full invalidation, so 0x7
     * matches any of them.
     */
    private var mDirtyFlags : Long = 0L;

    fun setCompassListener(compassListener: CompassListener?) {
        this.compassListener = compassListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags : Long;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        var sensorCalibrationInfo : SensorCalibrationInfo? = null;
        var sensorCalibrationDrawable : Drawable? = null;
        var sensorCalibrationInfoTextRes : Int = 0;
        var sensorCalibrationInfoColorAttr : Int = 0;
        val compassListener : CompassListener? = this.compassListener;

        if ((dirtyFlags and 0x7L) != 0L) {
            val sensorCalibrationInfoLiveData = compassListener?.sensorCalibrationInfo
            // The source is re-registered under slot 0 on each rebind, so a newly set listener's
            // LiveData is the one observed.
            updateLiveDataRegistration(0, sensorCalibrationInfoLiveData)

            sensorCalibrationInfo = sensorCalibrationInfoLiveData?.value

            var sensorCalibrationInfoIconRes : Int = 0;
            // With no info value, the icon, colour and text resource values all stay 0.
            if (sensorCalibrationInfo != null) {
                sensorCalibrationInfoIconRes = sensorCalibrationInfo.iconRes
                sensorCalibrationInfoColorAttr = sensorCalibrationInfo.colorAttr
                sensorCalibrationInfoTextRes = sensorCalibrationInfo.textRes
            }

            sensorCalibrationDrawable = ContextCompat.getDrawable(root.context, sensorCalibrationInfoIconRes);
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            val calibrationTextView = textView
            // The colour attribute is resolved against the text view's theme and becomes the tint
            // for its compound drawables.
            val color = MaterialColors.getColor(calibrationTextView, sensorCalibrationInfoColorAttr)
            val tintList: ColorStateList = ColorStateList.valueOf(color);
            TextViewCompat.setCompoundDrawableTintList(calibrationTextView, tintList);

            val drawable = sensorCalibrationDrawable
            if (drawable != null) {
                // Bounds must be set by hand because setCompoundDrawablesRelative draws with the
                // drawable's existing bounds, unlike the WithIntrinsicBounds variant.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            val drawables = calibrationTextView.getCompoundDrawablesRelative();
            // Only the start drawable is replaced; the top, end and bottom drawables are kept from
            // the current set.
            calibrationTextView.setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3]);
            calibrationTextView.setText(sensorCalibrationInfoTextRes);
        }
    }

    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    override fun onFieldChange(localFieldId : Int, `object` : Any?, fieldId : Int) : Boolean {
        when (localFieldId) {
            0 -> return onChangeSensorCalibrationInfo((`object` as LiveData<*>?), fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks bit 0x1 and asks for a rebind; other ids
     * are ignored.
     */
    private fun onChangeSensorCalibrationInfo(liveData : LiveData<*>?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L;
            }
            return true;
        }
        return false;
    }

}
