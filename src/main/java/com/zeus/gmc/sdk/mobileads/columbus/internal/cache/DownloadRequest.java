package com.zeus.gmc.sdk.mobileads.columbus.internal.cache;

/**
 * A video preload asked for by the player: what to fetch and how far, and what came of it.
 */
public final class DownloadRequest {
    public final String url;
    /** Playback position in ms. */
    public final int currentPosition;
    /** Video length in ms. */
    public final float duration;
    /** Playback in ms that the preload should keep ahead of the network. */
    public final Integer smoothPlayTime;

    public volatile boolean completed;
    /** Bandwidth in bits per second when the preload completed. */
    public volatile long bandwidth;
    public volatile Exception error;

    public DownloadRequest(String url, int currentPosition, float duration, Integer smoothPlayTime) {
        this.url = url;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.smoothPlayTime = smoothPlayTime;
    }

    public synchronized void notifyCompleted() {
        completed = true;
        notifyAll();
    }
}
