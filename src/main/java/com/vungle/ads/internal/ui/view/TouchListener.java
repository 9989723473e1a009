/*
 * A touch callback whose event may be null; it returns a boolean result.
 */
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;

import org.jetbrains.annotations.Nullable;

public interface TouchListener {
    boolean onTouch(@Nullable MotionEvent motionEvent);
}
