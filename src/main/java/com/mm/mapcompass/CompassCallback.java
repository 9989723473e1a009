/*
 * Serves as one Kotlin Function1 whose kind, fixed at construction, picks the job: kinds 0 and 1
 * store a Boolean in the fragment's view model as trueNorth or hapticFeedback, and any other kind
 * shows a Location's altitude. The view model and binding are fetched from the fragment on every
 * call, so updates reach whatever it holds at that moment.
 */
package com.mm.mapcompass;

import android.location.Location;
import android.util.Log;
import android.widget.TextView;

import com.mm.mapcompass.databinding.CompassViewBinding;

public final class CompassCallback implements kotlin.jvm.functions.Function1 {
    // 0 and 1 forward a Boolean to the view model, anything else shows the altitude
    public final int kind;
    public final CompassFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean value = (Boolean) obj;
                CompassViewModel viewModel = this.fragment.getViewModel();
                viewModel.trueNorth.setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Boolean value = (Boolean) obj;
                CompassViewModel viewModel = this.fragment.getViewModel();
                viewModel.hapticFeedback.setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            default:
                Location location = (Location) obj;
                if (location != null) {
                    double altitude = location.getAltitude();
                    Log.d("Altitude", "当前海拔高度：" + altitude + " 米");
                    CompassViewBinding compassViewBinding = this.fragment.binding;
                    // A null binding or text view skips only the display; the altitude is still
                    // logged.
                    TextView altitudeText = compassViewBinding != null ? compassViewBinding.altitudeText : null;
                    if (altitudeText != null) {
                        // The int cast truncates toward zero, so an altitude of 1234.9 shows as
                        // "1234 m" and -3.7 shows as "-3 m".
                        altitudeText.setText(((int) altitude) + " m");
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    public CompassCallback(CompassFragment compassFragment, int i) {
        this.kind = i;
        this.fragment = compassFragment;
    }
}
