package com.google.firebase.crashlytics.internal.common

import android.util.Log

import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnSuccessListener
import com.mm.mapcompass.CompassCallback
import com.mm.mapcompass.CompassFragment
import com.mm.mapcompass.model.SensorStatus

// Forwards each callback to the held target; kind picks the branch where one callback type has several uses.
// Only the app's roles are kept: the compass's location-permission result and its location success.
class h(@JvmField val target: Any?, @JvmField val kind: Int) : OnSuccessListener<Any?>, ActivityResultCallback<Any?> {

    /**
     * Every cast below assumes target has the type that this callback and kind expect; a mismatch
     * throws ClassCastException when the callback fires, not when this object is built.
     */
    override fun onActivityResult(result: Any?) {

                // Unchecked cast: the map is read as permission name to granted flag. A missing
                // entry counts as not granted because null == true is false.
                val filePermissions = result as Map<String, Boolean>
                val fineLocationGranted = filePermissions["android.permission.ACCESS_FINE_LOCATION"] == true
                val coarseLocationGranted = filePermissions["android.permission.ACCESS_COARSE_LOCATION"] == true


                // Either fine or coarse location is enough. Only when both are refused does the
                // compass get PERMISSION_DENIED, and the grant handler is then skipped.
                if (!fineLocationGranted && !coarseLocationGranted) {
                    Log.w("UUU", "Location permission denied")
                    (target as CompassFragment).compassListener().sensorStatus.value = SensorStatus.PERMISSION_DENIED
                    return
                } else {
                    Log.i("UUU", "Location permission granted")
                    (target as CompassFragment).onLocationPermissionGranted()
                }

       }

    override fun onSuccess(result: Any?) {
        // Kind 7 passes the location to the compass's altitude callback.
        when(kind) {
            7 -> { (target as CompassCallback).invoke(result) }
        }

    }

}
