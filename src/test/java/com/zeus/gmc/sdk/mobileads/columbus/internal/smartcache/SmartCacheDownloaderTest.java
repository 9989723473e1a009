/*
 * Checks the smart cache path end to end against a MockWebServer that serves a 1,000,000-byte
 * video, honours Range requests and throttles the body. A listener on SmartCacheStore collects
 * cache events while startSmartDownload runs on other threads, so the test polls with timeouts. It
 * expects a started event then a completed event, and a request marked completed with no error and
 * a bandwidth of 100,000. It then expects a second, ranged request that resumes past the
 * play-ahead, ending with the whole video in the media3 cache.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.smartcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.media3.common.C;
import androidx.media3.datasource.cache.Cache;

import com.zeus.gmc.sdk.mobileads.columbus.internal.cache.CacheProvider;
import com.zeus.gmc.sdk.mobileads.columbus.internal.cache.DownloadRequest;
import com.zeus.gmc.sdk.mobileads.columbus.media3.smart.CacheEvent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartCacheDownloaderTest {
    /**
     * Total video size in bytes; every offset and count below is checked against it.
     */
    private static final int LENGTH = 1_000_000;
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A video host that answers byte ranges, slowly. */
    private void serveVideo() throws Exception {
        byte[] video = new byte[LENGTH];
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                // A header "bytes=N-" gives start N; for example, "bytes=262500-" serves the last
                // 737,500 bytes.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                MockResponse response = new MockResponse().setBody(new Buffer().write(video, from, LENGTH - from))
                        .throttleBody(64 * 1024, 20, TimeUnit.MILLISECONDS);
                if (from > 0) {
                    // Only a nonzero start gets 206 and a Content-Range; a request without a range
                    // gets the default 200.
                    response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + (LENGTH - 1) + "/" + LENGTH);
                }
                return response;
            }
        });
        server.start();
    }

    @Test
    public void preloadKeepsSmoothPlayAheadThenIdleCacheFinishesTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        serveVideo();
        String url = server.url("/ad.mp4").toString();
        Cache cache = CacheProvider.getCacheDataSourceFactory(app).getCache();
        List<CacheEvent> events = new CopyOnWriteArrayList<>();
        // A thread-safe list, since events arrive from download threads while the test thread
        // reads the list.
        SmartCacheStore.getInstance(app).listeners.add((event, eventUrl) -> events.add(event));
        // 1 MB over 10 s is 100 000 bytes/s; at the floor bandwidth (100 000 bit/s = 12 500 bytes/s)
        // 3 s of smooth play need 3 * 87 500 bytes ahead.
        DownloadRequest request = new DownloadRequest(url, 0, 10_000f, 3_000);

        SmartCacheDownloader.getInstance(app).startSmartDownload(request);
        long end = System.currentTimeMillis() + 20_000;
        // Polls every 20 ms for up to 20 seconds until both events have arrived.
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList(CacheEvent.SMART_CACHE_STARTED, CacheEvent.SMART_CACHE_COMPLETED), events);
        assertTrue(request.completed);
        assertNull(request.error);
        assertEquals(100_000, request.bandwidth);
        // the idle cache goes on from where the stopped preload left the cache
        assertNull(server.takeRequest(10, TimeUnit.SECONDS).getHeader("Range"));
        String range = server.takeRequest(10, TimeUnit.SECONDS).getHeader("Range");
        long from = Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        assertTrue(range, from >= 262_500 && from < LENGTH);
        end = System.currentTimeMillis() + 30_000;
        // Polls every 50 ms for up to 30 seconds until the cache holds all 1,000,000 bytes of the
        // URL.
        while (cache.getCachedBytes(url, 0, C.LENGTH_UNSET) < LENGTH && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(LENGTH, cache.getCachedBytes(url, 0, C.LENGTH_UNSET));
    }
}
