/*
 * Turns a sensor accuracy code into one of five display levels through fromAccuracy.
 * CompassListener calls it on each magnetometer accuracy change and starts at UNRELIABLE before
 * any report arrives.
 */
package com.mm.mapcompass.model

import android.hardware.SensorManager
import com.mm.mapcompass.DrawableIds
import com.mm.mapcompass.StringIds

/**
 * The magnetometer's accuracy as the sensor status dialog shows it: icon, tint attribute and text.
 */
enum class SensorCalibrationInfo(val iconRes: Int, val colorAttr: Int, val textRes: Int) {
    HIGH(DrawableIds.ic_sensor_high, com.google.android.material.R.attr.colorPrimary, StringIds.sensor_accuracy_high),
    MEDIUM(DrawableIds.ic_sensor_medium, com.google.android.material.R.attr.colorSecondary, StringIds.sensor_accuracy_medium),
    LOW(DrawableIds.ic_sensor_low, com.google.android.material.R.attr.colorTertiary, StringIds.sensor_accuracy_low),
    /**
     * UNRELIABLE and NO_CONTACT share the error colour and differ only in icon and text.
     */
    UNRELIABLE(DrawableIds.ic_sensor_unreliable, androidx.appcompat.R.attr.colorError, StringIds.sensor_accuracy_unreliable),
    NO_CONTACT(DrawableIds.ic_sensor_no_contact, androidx.appcompat.R.attr.colorError, StringIds.sensor_accuracy_no_contact);

    companion object {
        /** Maps SensorManager.SENSOR_STATUS_* to the matching level. */
        @JvmStatic
        fun fromAccuracy(accuracy: Int): SensorCalibrationInfo = when (accuracy) {
            // Any code other than these four, such as SENSOR_STATUS_NO_CONTACT, falls to the else
            // branch and becomes NO_CONTACT.
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> HIGH
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> MEDIUM
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> LOW
            SensorManager.SENSOR_STATUS_UNRELIABLE -> UNRELIABLE
            else -> NO_CONTACT
        }
    }
}
