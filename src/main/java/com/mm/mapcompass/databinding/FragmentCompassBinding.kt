/*
 * Binds a compass screen's views to a CompassListener's LiveData: azimuth turns the compass view,
 * a haptic flag sets its haptic feedback, and the true-north flag with sensor status picks the
 * north label. Each source change, listener assignment or full invalidation sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose masks are hit. LiveData sources are registered under fixed
 * slots 0 to 3, and onFieldChange maps each slot back to its dirty bit.
 */
package com.mm.mapcompass.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import com.google.android.material.textview.MaterialTextView
import com.mm.mapcompass.StringIds
import com.mm.mapcompass.ViewIds
import com.mm.mapcompass.model.AzimuthData
import com.mm.mapcompass.model.SensorStatus
import com.mm.mapcompass.view.CompassListener
import com.mm.mapcompass.view.CompassView

class FragmentCompassBinding(root: View?,
                             altitudeText: TextView?,
                             compassView: CompassView?,
                             degreesText: MaterialTextView?,
                             magneticText: TextView?,
                             pressureText: TextView?,
                             removeAdsIcon: ImageView?,
                             sensorDetail: ScrollView?,
) : CompassViewBinding(root, altitudeText, compassView, degreesText, magneticText, pressureText,
    removeAdsIcon, sensorDetail) {
    /**
     * Ten slots are mapped. Slot 0 is the root, and slots 1 and 2 are the compass view and degree
     * text found by layout tag. Slots 3 to 9 come from the id table below.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 10, null, sViewsWithIds))

    /**
     * Each slot is cast to its widget type by index, so the indices must match the table and the
     * layout. Only the root, the compass view and the degree text, which the bindings write to,
     * have their tags cleared.
     */
    private constructor(root: View, bindings: Array<Any?>) : this(root, bindings[7] as TextView, bindings[1] as CompassView,
        bindings[2] as MaterialTextView, bindings[8] as TextView, bindings[6] as TextView, bindings[9] as ImageView,
        bindings[5] as ScrollView) {
        (bindings[0] as View).tag = null
        compassView.tag = null
        degreesText.tag = null
        setRootTag(root)
    }

    companion object {
        private val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(ViewIds.address_view, 3)
            sViewsWithIds.put(ViewIds.address_tv, 4)
            sViewsWithIds.put(ViewIds.sensor_detail, 5)
            sViewsWithIds.put(ViewIds.pressure_tv, 6)
            sViewsWithIds.put(ViewIds.altitude_tv, 7)
            sViewsWithIds.put(ViewIds.magnetic_tv, 8)
            sViewsWithIds.put(ViewIds.remove_ads_iv, 9)
        }
    }
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark changes of azimuth, haptic, true-north and sensor-status
     * data. 0x10 marks a new listener and 0x20 a full invalidation. All reads and writes go
     * through this object's lock.
     */
    private var mDirtyFlags: Long = 0L

    fun setCompassListener(compassListener: CompassListener?) {
        this.compassListener = compassListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning instead of or-ing is enough, because 0x20 lies in every update mask (0x31,
            // 0x32, 0x3c), so all views rebind.
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val compassListener: CompassListener? = this.compassListener
        var showTrueNorth = true
        var compassListenerAzimuth: AzimuthData? = null
        var compassListenerHapticGetValue: Boolean = false
        var compassListenerTrueNorthGetValue: Boolean = false

        // 0x31 covers azimuth, 0x32 covers haptic, and 0x3c covers true north plus sensor status.
        // Each mask also includes the listener bit and the full-invalidation bit.
        if ((dirtyFlags and 0x3fL) != 0L) {

            if ((dirtyFlags and 0x31L) != 0L) {
                val compassListenerAzimuthLiveData = compassListener?.azimuth
                updateLiveDataRegistration(0, compassListenerAzimuthLiveData)

                compassListenerAzimuth = compassListenerAzimuthLiveData?.value
            }

            if ((dirtyFlags and 0x32L) != 0L) {
                val compassListenerHapticLiveData = compassListener?.hapticFeedback
                updateLiveDataRegistration(1, compassListenerHapticLiveData)

                compassListenerHapticGetValue = compassListenerHapticLiveData?.value ?: false
            }

            if ((dirtyFlags and 0x3cL) != 0L) {
                val compassListenerTrueNorthLiveData = compassListener?.trueNorth
                updateLiveDataRegistration(2, compassListenerTrueNorthLiveData)

                compassListenerTrueNorthGetValue = compassListenerTrueNorthLiveData?.value ?: false
                // 0x200 marks that the sensor status has to be read as well
                dirtyFlags = if (compassListenerTrueNorthGetValue) {
                    dirtyFlags or 0x200L
                } else {
                    dirtyFlags or 0x100L
                }
            }
        }
        // Sensor status is read only when true north is on; otherwise showTrueNorth ends false.
        // Example: true-north true with status PRESENT shows the true-north string, while any
        // other status or a false flag shows magnetic north.
        if ((dirtyFlags and 0x200L) != 0L) {
            val compassListenerSensorStatusLiveData = compassListener?.sensorStatus
            updateLiveDataRegistration(3, compassListenerSensorStatusLiveData)

            if (compassListenerSensorStatusLiveData?.value != SensorStatus.PRESENT) {
                showTrueNorth = false
            }
        } else {
            showTrueNorth = false
        }
        var degreesTextString: String? = null
        if ((dirtyFlags and 0x3cL) != 0L) {
            if (!compassListenerTrueNorthGetValue) {
                showTrueNorth = false
            }
            dirtyFlags = dirtyFlags or (if (showTrueNorth) 0x80L else 0x40L)

            degreesTextString = degreesText.resources.getString(
                if (showTrueNorth) StringIds.true_north else StringIds.magnetic_north
            )
        }
        if ((dirtyFlags and 0x32L) != 0L && getBuildSdkInt() >= 3) {
            compassView.setHapticFeedbackEnabled(compassListenerHapticGetValue)
        }
        if ((dirtyFlags and 0x31L) != 0L) {
            // A null azimuth leaves the compass view at its last angle.
            if (compassListenerAzimuth != null) {
                compassView.setAzimuth(compassListenerAzimuth.degrees)
            }
        }
        if ((dirtyFlags and 0x3cL) != 0L) {
            TextViewBindingAdapter.setText(degreesText, degreesTextString)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration, and fieldId 0 means the whole
     * value changed. Returning true lets the base class schedule a rebind, and unknown slots
     * return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeAzimuth(`object` as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeHaptic(`object` as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeTrueNorth(`object` as LiveData<*>?, fieldId)
            }
            3 -> {
                return onChangeSensorStatus(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }
    private fun onChangeAzimuth(liveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeHaptic(liveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeTrueNorth(liveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    private fun onChangeSensorStatus(liveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
}
