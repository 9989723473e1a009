/*
 * A single callback with no arguments and no result, used for close events.
 */
package com.vungle.ads.internal.ui.view;

public interface CloseListener {
    void close();
}
