/*
 * Checks that activity foreground and background changes are uploaded as JSON arrays to
 * TrackReporter.endpoint, here a MockWebServer with one queued response per expected upload. The
 * application context and process start are set up before ForegroundTracker.getInstance, and then
 * activities are created and stopped. The first upload holds one entry with state 0. After the
 * first activity stops and a second starts, the next upload holds state 1 with a non-negative
 * duration followed by state 0.
 */
package com.zeus.gmc.sdk.mobileads.columbus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.mm.mapcompass.AppHost;
import com.zeus.gmc.sdk.mobileads.columbus.internal.track.TrackReporter;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // The static endpoint is cleared so later tests do not post to this server after it shuts
        // down.
        TrackReporter.endpoint = null;
        server.shutdown();
    }

    private JSONArray upload() throws Exception {
        // takeRequest returns null after waiting 10 seconds, so a missing upload fails here with
        // an exception instead of hanging.
        return new JSONArray(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8());
    }

    @Test
    public void foregroundAndBackgroundReachTheTrackerInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        TrackReporter.endpoint = server.url("/track").toString();
        GlobalHolder.setApplicationContext(app);
        AppHost.startProcess();
        ForegroundTracker.getInstance();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        JSONArray started = upload();
        assertEquals(1, started.length());
        assertEquals(0, started.getJSONObject(0).getInt("state"));

        first.pause().stop();
        // Advancing the clock by one second lets delayed work posted on stop run before the second
        // activity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildActivity(Activity.class).setup();
        JSONArray again = upload();
        assertEquals(2, again.length());
        assertEquals(1, again.getJSONObject(0).getInt("state"));
        assertTrue(again.getJSONObject(0).getLong("duration") >= 0);
        assertEquals(0, again.getJSONObject(1).getInt("state"));
    }
}
