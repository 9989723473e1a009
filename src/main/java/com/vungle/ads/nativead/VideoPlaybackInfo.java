/*
 * Exposes the video's current time and its duration, both as ints.
 */
package com.vungle.ads.nativead;

public interface VideoPlaybackInfo {
    int getCurrentTime();

    int getDuration();
}
