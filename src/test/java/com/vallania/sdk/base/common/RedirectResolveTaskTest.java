/*
 * Tests RedirectResolveTask against a local MockWebServer. execute takes a start URL, a hop limit,
 * a timeout in milliseconds and a UrlHandler, follows redirects, and the handler starts a view
 * activity for the URL where the chain ends. Each test queues responses, runs the task, and waits
 * in awaitOpenedUrl for the processor's resolving flag to drop. It then reads the started intent
 * and counts the requests the server saw. Cases cover relative locations, the hop limit, hosts
 * listed as not to be followed, non-http schemes, a retried server error and the timeout.
 */
package com.vallania.sdk.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vallania.sdk.base.common.setting.SettingManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedirectResolveTaskTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final UrlProcessor processor = new UrlProcessor();
    private String base;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://localhost:" + server.getPort();
        // awaitOpenedUrl waits for this flag to turn false, so a test that runs the task a second
        // time sets it again first.
        processor.resolving = true;
    }

    @After
    public void tearDown() throws Exception {
        // The no-redirect list lives in a shared settings singleton, so it is cleared after each
        // test.
        SettingManager.Holder.INSTANCE.getConfig().noRedirectHosts = null;
        server.shutdown();
    }

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    /**
     * Idles the main looper every 10 ms until resolving drops or 10 s pass, then takes the next
     * started activity, which must be a view intent, and returns its URL.
     */
    private String awaitOpenedUrl() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (processor.resolving && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(processor.resolving);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void followsChainHopByHopToTheFinalUrl() throws Exception {
        server.enqueue(redirect(base + "/b"));
        // a relative location is taken against the url requested
        server.enqueue(redirect("/c"));
        server.enqueue(new MockResponse().setBody("landing"));

        // A hop limit of 5 leaves room for the three requests here.
        RedirectResolveTask.execute(base + "/a", 5, 10_000, new UrlHandler(app, processor));

        assertEquals(base + "/c", awaitOpenedUrl());
        assertEquals("/a", server.takeRequest().getPath());
        assertEquals("/b", server.takeRequest().getPath());
        assertEquals("/c", server.takeRequest().getPath());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void redirectLimitStopsAtTheLastRequestedUrl() throws Exception {
        server.enqueue(redirect(base + "/b"));
        server.enqueue(redirect(base + "/c"));

        // With a limit of 2, /a and /b are requested and /b is opened without requesting the /c it
        // redirected to.
        RedirectResolveTask.execute(base + "/a", 2, 10_000, new UrlHandler(app, processor));

        assertEquals(base + "/b", awaitOpenedUrl());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void noRedirectHostAndAppSchemeAreNotRequested() throws Exception {
        SettingManager.Holder.INSTANCE.getConfig().noRedirectHosts = new ArrayList<>(Collections.singletonList("127.0.0.1"));
        String store = "http://127.0.0.1:" + server.getPort() + "/store";
        server.enqueue(redirect(store));

        RedirectResolveTask.execute(base + "/a", 5, 10_000, new UrlHandler(app, processor));
        assertEquals(store, awaitOpenedUrl());
        assertEquals(1, server.getRequestCount());

        processor.resolving = true;
        // A redirect to a non-http app scheme is opened as given; only /m is requested, making two
        // requests in total.
        server.enqueue(redirect("market://details?id=x"));
        RedirectResolveTask.execute(base + "/m", 5, 10_000, new UrlHandler(app, processor));
        assertEquals("market://details?id=x", awaitOpenedUrl());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void serverErrorIsRetriedOnTheSameUrl() throws Exception {
        // The 500 leads to a second request for /a, which answers 200, so /a itself is opened.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("ok"));

        RedirectResolveTask.execute(base + "/a", 5, 10_000, new UrlHandler(app, processor));

        assertEquals(base + "/a", awaitOpenedUrl());
        assertEquals("/a", server.takeRequest().getPath());
        assertEquals("/a", server.takeRequest().getPath());
    }

    @Test
    public void timeoutHandsOnTheUrlReachedAndStopsTheChain() throws Exception {
        server.enqueue(redirect(base + "/b"));
        // This redirect is held back 500 ms, against a total timeout of 1,000 ms set below.
        server.enqueue(redirect(base + "/c").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("landing"));

        RedirectResolveTask.execute(base + "/a", 5, 1_000, new UrlHandler(app, processor));
        // Blocks until /a and /b have been requested, then moves the looper clock by the timeout
        // so a posted timeout can run.
        server.takeRequest();
        server.takeRequest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));

        // the hop under way when time ran out may end in its location or fail: either url is handed on
        String opened = awaitOpenedUrl();
        assertTrue(opened, opened.equals(base + "/b") || opened.equals(base + "/c"));
        // After a short real wait the count is still two: /c is never requested once time has run
        // out.
        Thread.sleep(200);
        assertEquals(2, server.getRequestCount());
    }
}
