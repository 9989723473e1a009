/*
 * Applies a map type chosen in a dialog: the kind fixed at construction picks the GoogleMap type,
 * the fragment's current map is updated, and the dialog is dismissed.
 */
package com.mm.mapcompass;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;

public final class MapTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final MapFragment fragment;
    public final AlertDialog dialog;

    public MapTypeClickListener(MapFragment mapFragment, AlertDialog dialog, int i) {
        this.kind = i;
        this.fragment = mapFragment;
        this.dialog = dialog;
    }

    // kind 0, 1 and 2 switch to the normal, satellite and terrain map types
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The map is read from the fragment at click time; if it is still null, the type
                // is left unchanged but the dialog is dismissed anyway.
                GoogleMap googleMap = this.fragment.googleMap;
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                this.dialog.dismiss();
                return;
            case 1:
                GoogleMap googleMap2 = this.fragment.googleMap;
                if (googleMap2 != null) {
                    googleMap2.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                this.dialog.dismiss();
                return;
            // Any kind other than 0 or 1 lands here, so kind 7, for example, also selects terrain.
            default:
                GoogleMap googleMap3 = this.fragment.googleMap;
                if (googleMap3 != null) {
                    googleMap3.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
