package com.mm.mapcompass.model

/**
 * A heading in degrees clockwise from north.
 */
data class AzimuthData(val degrees: Float)
