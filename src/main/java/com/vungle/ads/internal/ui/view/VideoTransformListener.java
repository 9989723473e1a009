/*
 * A callback that receives a video transform as x and y floats.
 */
package com.vungle.ads.internal.ui.view;

public interface VideoTransformListener {
    void onVideoTransformed(float x, float y);
}
