package com.mm.mapcompass

/**
 * Drawable ids of the map overlays.
 */
object Drawables {
    @JvmField
    val ic_map_compass_pannel = R.drawable.ic_map_compass_pannel

    @JvmField
    val ic_map_luopan_pannel = R.drawable.ic_map_luopan_pannel
}
