// Stands in for androidx.core's LocationManagerCompat.CancellableLocationListener (private in androidx.core 1.12.0):
// the one-shot listener of a current-location request. androidx.activity.m kind 3 is its timeout: it clears f and
// delivers no location.
package androidx.core.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

public final class i implements LocationListener {
    /** The pending timeout, or null. */
    @Nullable
    public Runnable f;
    private Consumer<Location> consumer;

    public i(Consumer<Location> consumer) {
        this.consumer = consumer;
    }

    /** Hands the location (null when none came in time) to the consumer, once. */
    @Override
    public void onLocationChanged(@Nullable Location location) {
        Consumer<Location> target;
        synchronized (this) {
            target = consumer;
            consumer = null;
        }
        if (target != null) {
            target.accept(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        onLocationChanged((Location) null);
    }
}
