/*
 * Maps each app layout id to the binding class built over its inflated views, for use by
 * DataBindingUtil. The single-view lookup covers eight layouts and returns null for any other id.
 * The array lookup serves only compass_view.
 */
package com.mm.mapcompass;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.mapcompass.databinding.CompassMainBinding;
import com.mm.mapcompass.databinding.CompassStatusBinding;
import com.mm.mapcompass.databinding.FragmentCompassBinding;
import com.mm.mapcompass.databinding.NavHostBinding;
import com.mm.mapcompass.databinding.NestedTextBinding;
import com.mm.mapcompass.databinding.RadioScrollBinding;
import com.mm.mapcompass.databinding.SensorCalibrationBinding;
import com.mm.mapcompass.databinding.ToolbarSplashBinding;

/**
 * The app's layouts and their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The layout ids are distinct, so the order of the branches doesn't change the result.
        if (layoutId == LayoutIds.activity_main) {
            return new ToolbarSplashBinding(view);
        } else if (layoutId == LayoutIds.content_main) {
            return new NavHostBinding(view);
        } else if (layoutId == LayoutIds.fragment_compass) {
            return new FragmentCompassBinding(view);
        } else if (layoutId == LayoutIds.compass_view) {
            // CompassStatusBinding is built from a view array, so this branch wraps the single
            // root in a one-element array.
            return new CompassStatusBinding(new View[]{view});
        } else if (layoutId == LayoutIds.fragment_level) {
            return new RadioScrollBinding(view);
        } else if (layoutId == LayoutIds.fragment_map) {
            return new CompassMainBinding(view);
        } else if (layoutId == LayoutIds.sensor_alert_dialog_view) {
            return new SensorCalibrationBinding(view);
        } else if (layoutId == LayoutIds.fragment_third_party_license) {
            return new NestedTextBinding(view);
        }
        return null;
    }

    /**
     * This overload receives several root views. Only compass_view is handled here, and any other
     * id gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (layoutId == LayoutIds.compass_view) {
            return new CompassStatusBinding(views);
        }
        return null;
    }
}
