package com.mm.mapcompass

import android.location.Location
import androidx.core.util.Consumer

/**
 * Forwards received locations to [CompassFragment.setLocation].
 *
 * @param fragment CompassFragment
 */
class CompassLocationConsumer(private val fragment: CompassFragment): Consumer<Location> {
    /**
     * A null location is passed on unchanged.
     */
    override fun accept(t: Location?) {
        fragment.setLocation(t)
    }
}
