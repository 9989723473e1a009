/*
 * A single callback that receives an orientation as an int.
 */
package com.vungle.ads.internal.ui.view;

public interface OrientationHandler {
    void setOrientation(int orientation);
}
