/*
 * Callbacks for native video playback: prepared, play, pause, mute changes, progress values,
 * completion, and errors with a code and message.
 */
package com.vungle.ads.nativead;

import org.jetbrains.annotations.NotNull;

public interface NativeVideoListener {
    void onVideoCompleted();

    void onVideoError(int errorCode, @NotNull String errorMessage);

    void onVideoMuted(boolean muted);

    void onVideoPause();

    void onVideoPlay();

    void onVideoPrepared();

    void onVideoProgress(int progress);
}
