package com.mm.mapcompass.view

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mm.mapcompass.model.AzimuthData
import com.mm.mapcompass.model.SensorCalibrationInfo
import com.mm.mapcompass.model.SensorStatus

/**
 * The compass screen's state that its bindings show: the true-north and haptic preferences, the
 * location status that true north rests on, and the magnetometer accuracy, which it follows as a
 * sensor listener.
 */
class CompassListener(
    val trueNorth: LiveData<Boolean>,
    val hapticFeedback: LiveData<Boolean>,
) : SensorEventListener {
    val azimuth = MutableLiveData<AzimuthData>()

    val sensorStatus = MutableLiveData(SensorStatus.LOADING)

    val sensorCalibrationInfo = MutableLiveData(SensorCalibrationInfo.UNRELIABLE)

    override fun onSensorChanged(event: SensorEvent) {
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            sensorCalibrationInfo.value = SensorCalibrationInfo.fromAccuracy(accuracy)
        }
    }
}
