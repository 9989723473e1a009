package com.mm.mapcompass.model

import com.mm.mapcompass.DrawableIds
import com.mm.mapcompass.StringIds

/**
 * The magnetometer's accuracy as the sensor status dialog shows it: icon, tint attribute and text.
 */
enum class SensorCalibrationInfo(val iconRes: Int, val colorAttr: Int, val textRes: Int) {
    HIGH(DrawableIds.ic_sensor_high, com.google.android.material.R.attr.colorPrimary, StringIds.sensor_accuracy_high),
    MEDIUM(DrawableIds.ic_sensor_medium, com.google.android.material.R.attr.colorSecondary, StringIds.sensor_accuracy_medium),
    LOW(DrawableIds.ic_sensor_low, com.google.android.material.R.attr.colorTertiary, StringIds.sensor_accuracy_low),
    UNRELIABLE(DrawableIds.ic_sensor_unreliable, androidx.appcompat.R.attr.colorError, StringIds.sensor_accuracy_unreliable),
    NO_CONTACT(DrawableIds.ic_sensor_no_contact, androidx.appcompat.R.attr.colorError, StringIds.sensor_accuracy_no_contact);

    companion object {
        /** Maps SensorManager.SENSOR_STATUS_* to the matching level. */
        @JvmStatic
        fun fromAccuracy(accuracy: Int): SensorCalibrationInfo = when (accuracy) {
            3 -> HIGH
            2 -> MEDIUM
            1 -> LOW
            0 -> UNRELIABLE
            else -> NO_CONTACT
        }
    }
}
