/*
 * Runs the analytics entry point end to end under Robolectric: create is called with a config
 * whose host is the local collector server, then events are tracked and the test waits until the
 * server holds them. One test tracks with network access on, then checks the published event, its
 * attributes, and that one token request and one publish were made. The other tracks with access
 * off and checks that the event goes to a save file without its payload in plain text, and that
 * the server saw nothing. It then turns access on and checks the saved event is sent ahead of the
 * new one and its file removed.
 */
package com.ot.pubsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ot.pubsub.config.NetworkAccessManager;
import com.ot.pubsub.config.PubSubMessageStore;
import com.ot.pubsub.track.PubSubTracker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** From the host's call to PubSubAnalytics.create: events go to the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PubSubAnalyticsTest extends PubSubTestSupport {

    @Before
    public void freshStart() {
        // Cleared so no store object from an earlier test is carried into this one.
        PubSubMessageStore.instance = null;
        // Both flags start true so the assertion in start shows it is create that turns upload
        // off, not a value left over from a previous test.
        NetworkAccessManager.uploadEnabled = true;
        NetworkAccessManager.hasSavedData = true;
    }

    private PubSubAnalytics start() {
        AnalyticsConfig config = config("p1");
        config.host = serverUrl;
        PubSubAnalytics analytics = PubSubAnalytics.create(RuntimeEnvironment.getApplication(), config);
        // A one-second interval keeps the delayed uploads within reach of the clock advances made
        // by await.
        analytics.setUploadIntervalSeconds(1);
        try {
            // Waiting on an empty task submitted after create lets work that create queued on the
            // tracker's executor ahead of it be picked up before the check below.
            PubSubTracker.executor.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertFalse("the start turns network access off", NetworkAccessManager.uploadEnabled);
        return analytics;
    }

    /** Lets the SDK's threads run, moving the clock on for its delayed upload messages. */
    private static void await(BooleanSupplier done) {
        // Polls up to 100 times, each round moving the Robolectric clock 500 ms and sleeping 100
        // ms of real time. Delayed messages posted against the shadow clock come due, and
        // background threads get real time to run. After about 50 s of simulated time and 10 s of
        // real time the loop gives up, and the assertion below fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static HashMap<String, String> data(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void trackOnline_reachesTheServerWithATokenFetchedFirst() throws Exception {
        // The default locale is set to France so the region and area attributes can be checked
        // against fixed values; the finally block restores it so later tests see the original
        // locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            trackOnline();
        } finally {
            Locale.setDefault(before);
        }
    }

    private void trackOnline() throws Exception {
        PubSubAnalytics analytics = start();
        // Turned on after start, which asserted that create turned it off, so this track goes out
        // over the network.
        NetworkAccessManager.setUploadEnabled(true);

        analytics.track("screens", data("screen", "main"), "open");

        // Waits for the single published event; the counters below then show one token request and
        // one publish for it.
        await(() -> server.received().size() == 1);
        JSONObject event = server.received().get(0);
        assertEquals("p1", event.getString("projectId"));
        assertEquals("screens", event.getString("topic"));
        assertEquals("open", event.getString("data"));
        JSONObject attributes = event.getJSONObject("attributes");
        assertEquals("main", attributes.getString("screen"));
        assertEquals("FR", attributes.getString("region"));
        assertEquals("EU", attributes.getString("area"));
        assertEquals(1, server.tokenRequests.get());
        assertEquals(1, server.publishRequests.get());
    }

    @Test
    public void trackOffline_isKeptEncryptedAndSentWhenNetworkAccessIsBack() throws Exception {
        PubSubAnalytics analytics = start();

        // Access is still off from start, so this event is kept in a save file.
        analytics.track("screens", data("screen", "map"), "offline-event");
        File dir = NetworkAccessManager.getSaveDir();
        // listFiles is null checked because the save directory may not exist until the first event
        // is written.
        await(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        String saved = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        // The payload must not appear in the saved bytes as plain text.
        assertFalse(saved.contains("offline-event"));
        // With access off, neither a token request nor a publish reached the server.
        assertEquals(0, server.publishRequests.get() + server.tokenRequests.get());

        // Turning access on and tracking again makes the next upload carry the saved event too.
        NetworkAccessManager.setUploadEnabled(true);
        analytics.track("screens", data("screen", "compass"), "online-event");

        await(() -> server.received().size() == 2);
        List<JSONObject> got = server.received();
        // The saved event arrives first, ahead of the one tracked online.
        assertEquals("offline-event", got.get(0).getString("data"));
        assertEquals("map", got.get(0).getJSONObject("attributes").getString("screen"));
        assertEquals("online-event", got.get(1).getString("data"));
        // The save file is gone once its event has been sent.
        assertEquals(0, dir.listFiles().length);
    }
}
