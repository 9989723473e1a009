/*
 * Lazily builds the single OkHttpClient shared by the SDK, with double-checked locking on a
 * volatile field. The cache folder comes from BitmapNetworkUtils using the context in
 * GlobalHolder; an empty folder path means the client is built with no HTTP disk cache. The folder
 * is chosen once, at the first call.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.network;

import com.zeus.gmc.sdk.mobileads.columbus.common.GlobalHolder;
import com.zeus.gmc.sdk.mobileads.columbus.internal.util.BitmapNetworkUtils;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The SDK's one OkHttp client, with its disk cache in the app's cache folder.
 */
public final class HttpClientProvider {
    private static volatile OkHttpClient client;

    private HttpClientProvider() {
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    String dir = BitmapNetworkUtils.createCacheDir(GlobalHolder.getApplicationContext());
                    // Empty path: no disk cache, but the client is still built and used.
                    if (!dir.isEmpty()) {
                        builder.cache(new Cache(new File(dir), BitmapNetworkUtils.CACHE_MAX_SIZE_BYTES));
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }
}
