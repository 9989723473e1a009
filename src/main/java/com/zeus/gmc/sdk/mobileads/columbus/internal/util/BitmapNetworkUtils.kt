/*
 * Downloads an image over HTTP with the shared OkHttp client and decodes it into a Bitmap,
 * returning null when the body is missing or an IOException occurs. Also returns the path of a
 * named folder under the app cache directory, creating the folder if needed. getBitmap does not
 * use createCacheDir or CACHE_MAX_SIZE_BYTES.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.zeus.gmc.sdk.mobileads.columbus.remote.module.network.HttpClientProvider

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Request

object BitmapNetworkUtils {
    private const val TAG = "NetWorkUtils"

    private const val CACHE_DIR_NAME = "cache_ok_http_gmc"
    const val CACHE_MAX_AGE_SECONDS = 7200  //cache 有效缓存时间
    const val CACHE_MAX_SIZE_BYTES = 50 * 1024 * 1024 //最大缓存大小（50M）

    @JvmStatic
    fun getBitmap(url: String): Bitmap? {
        try {
            val client = HttpClientProvider.getOkHttpClient()
            // Asks for a response that is at most 7200 seconds old. Whether a cached copy can be
            // served depends on how the shared client was built.
            val cacheControl = CacheControl.Builder().maxAge(CACHE_MAX_AGE_SECONDS, TimeUnit.SECONDS).build()
            val requestBuild = Request.Builder()
                    .url(url)
                    .get()
            requestBuild.cacheControl(cacheControl)
            val request = requestBuild.build()
            // execute() runs the request synchronously and blocks the calling thread.
            val responseBody = client.newCall(request).execute().body
            responseBody?.let {
                // use() closes the body even if decoding throws. decodeStream returns null for
                // data it cannot decode.
                return it.use { body -> BitmapFactory.decodeStream(body.byteStream()) }
            }

        } catch (e: IOException) {
            // Only IOException is caught here, so an IllegalArgumentException from an invalid URL
            // reaches the caller.
            NetLogger.error(TAG, "getBitmap had Exception, ", e)
        }
        return null
    }

    private fun createCacheDir(context: Context?, cacheDirName: String): String {
        // An empty string means there is no path. It is returned both for a null context and for
        // any exception.
        if (context == null) {
            return ""
        }
        return try {
            val rootPath = context.cacheDir.absolutePath
            val target = File(rootPath, cacheDirName)
            if (!target.exists()) {
                target.mkdirs()
            }
            target.absolutePath
        } catch (e: Exception) {
            NetLogger.error("", "get root dir exception: ", e)
            ""
        }
    }

    @JvmStatic
    fun createCacheDir(context: Context?): String {
        return createCacheDir(context, CACHE_DIR_NAME)
    }
}
