// Stand-in for a class of the media3 copy relocated inside the Columbus ad SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.source.preload;

public class DefaultPreloadManager {
    public static void h(DefaultPreloadManager manager) {
    }
}
