package com.mm.mapcompass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The compass tab's preferences as its screen uses them: true north and haptic feedback.
 */
class CompassViewModel : ViewModel() {
    @JvmField
    val trueNorth = MutableLiveData(false)

    @JvmField
    val hapticFeedback = MutableLiveData(true)
}
