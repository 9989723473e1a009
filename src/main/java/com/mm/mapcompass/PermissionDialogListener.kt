package com.mm.mapcompass

import android.Manifest
import android.content.DialogInterface

/**
 * Buttons of the location rationale dialog: 1 (OK) asks for the permission again, 0 (no thanks)
 * records the refusal so the request is not repeated.
 */
class PermissionDialogListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 1) {
            activity.permissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            )
        } else {
            activity.preferenceStore.map.requiredPermissionsAcknowledged = true
        }
    }
}
