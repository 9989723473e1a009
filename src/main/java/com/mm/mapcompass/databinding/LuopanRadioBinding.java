/*
 * Base binding for a luopan layout with a radio group of three choices, a detail text, the dial, a
 * PlaneView and the cardinal and degree texts. inflate() creates it from a layout resource, and
 * RadioScrollBinding is a subclass that fills these fields from mapped slots.
 */
package com.mm.mapcompass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.mm.mapcompass.LayoutIds;
import com.mm.mapcompass.view.Luopan;
import com.mm.mapcompass.view.PlaneView;

public abstract class LuopanRadioBinding extends ViewDataBinding {
    public static final int sBindingVersion = 0;
    public final RadioButton caishenRadio;
    public final MaterialTextView cardinalText;
    public final Luopan luopan;
    public final MaterialTextView degreesText;
    public final PlaneView planeView;
    public final RadioGroup radioGroup;
    public final RadioButton fushenRadio;
    public final RadioButton xishenRadio;
    public final TextView detailText;

    /**
     * Positional mapping: radioButton is caishenRadio, radioButton2 fushenRadio and
     * radioButton3 xishenRadio. materialTextView is cardinalText and materialTextView2
     * degreesText.
     */
    public LuopanRadioBinding(View view, RadioButton radioButton, Luopan luopan2, TextView textView, RadioButton radioButton2, PlaneView planeView2, RadioGroup radioGroup2, MaterialTextView materialTextView, MaterialTextView materialTextView2, RadioButton radioButton3) {
        super(null, view, 0);
        this.caishenRadio = radioButton;
        this.luopan = luopan2;
        this.detailText = textView;
        this.fushenRadio = radioButton2;
        this.planeView = planeView2;
        this.radioGroup = radioGroup2;
        this.cardinalText = materialTextView;
        this.degreesText = materialTextView2;
        this.xishenRadio = radioButton3;
    }

    /**
     * DataBindingUtil inflates LayoutIds.fragment_level and builds the binding that the data
     * binding mapper returns for that layout. The result is cast to LuopanRadioBinding, so a
     * ClassCastException follows if that binding is another type. With attachToRoot true, the view
     * is added to root.
     */
    public static LuopanRadioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutIds.fragment_level, root, attachToRoot);
    }
}
