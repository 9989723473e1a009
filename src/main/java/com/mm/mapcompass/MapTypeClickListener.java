package com.mm.mapcompass;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

/**
 * There is one listener per map-type option, and the dialog passed in is closed on every click.
 */
public final class MapTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final MapFragment fragment;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MapTypeClickListener(MapFragment mapFragment, androidx.appcompat.app.AlertDialog nVar, int i) {
        this.kind = i;
        this.fragment = mapFragment;
        this.dialog = nVar;
    }

    // kind 0, 1 and 2 switch to map types 1, 2 and 3
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MapFragment mapFragment = this.fragment;
                GoogleMap googleMap = mapFragment.googleMap;
                if (googleMap != null) {
                    // 1, 2 and 3 are GoogleMap.MAP_TYPE_NORMAL, MAP_TYPE_SATELLITE and
                    // MAP_TYPE_TERRAIN.
                    googleMap.setMapType(1);
                }
                // The dialog is dismissed even when googleMap is null, and then the choice has no
                // effect.
                this.dialog.dismiss();
                return;
            case 1:
                MapFragment mapFragment2 = this.fragment;
                GoogleMap googleMap2 = mapFragment2.googleMap;
                if (googleMap2 != null) {
                    googleMap2.setMapType(2);
                }
                this.dialog.dismiss();
                return;
            // Any kind other than 0 or 1 lands here and selects terrain.
            default:
                MapFragment mapFragment3 = this.fragment;
                GoogleMap googleMap3 = mapFragment3.googleMap;
                if (googleMap3 != null) {
                    googleMap3.setMapType(3);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
