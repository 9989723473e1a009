/*
 * One gesture's steps: a down, moves, then a release.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

public interface TouchHandler {
    void onDown(float x, float y);

    void onMove(float x, float y);

    void onRelease(float y);
}
