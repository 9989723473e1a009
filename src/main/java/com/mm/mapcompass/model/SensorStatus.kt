package com.mm.mapcompass.model

/**
 * What is known about the location that true north needs.
 */
enum class SensorStatus {
    LOADING,
    PRESENT,
    NOT_PRESENT,
    PERMISSION_DENIED,
}
