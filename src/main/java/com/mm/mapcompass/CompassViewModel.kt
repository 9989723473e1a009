package com.mm.mapcompass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The compass tab's preferences as its screen uses them: [firstToggle] true north, [secondToggle]
 * haptic feedback.
 */
class CompassViewModel : ViewModel() {
    @JvmField
    val firstToggle = MutableLiveData(false)

    @JvmField
    val secondToggle = MutableLiveData(true)
}
