/*
 * Base class for the Robolectric tests. Before each test it resets the SDK's static singletons and
 * the rate limiter's map through reflection, points the app context at the test application, and
 * starts a local collector server. That server's address becomes the rate limiter host and
 * serverUrl, and the server is stopped after each test.
 */
package com.ot.pubsub;

import com.ot.pubsub.config.EventManager;
import com.ot.pubsub.server.CollectorServer;
import com.ot.pubsub.token.TokenManager;
import com.ot.pubsub.upload.RefreshScheduler;
import com.ot.pubsub.util.AppContext;
import com.ot.pubsub.util.PrefsHelper;
import com.ot.pubsub.util.RateLimiter;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a fresh application (new files and preferences) and a collector stand-in on
 * loopback that the host setting points at; the SDK's singletons are dropped so they reopen
 * their files in it.
 */
public abstract class PubSubTestSupport {
    protected CollectorServer server;
    protected String serverUrl;

    @Before
    public void startServer() throws Exception {
        // Each pair names a class and a private static field; setting it to null by reflection
        // keeps state from an earlier test from being reused.
        for (Object[] slot : new Object[][] {{EventManager.class, "instance"}, {TokenManager.class, "instance"},
                {RefreshScheduler.class, "instance"}, {PrefsHelper.class, "prefs"}, {PrefsHelper.class, "editor"}}) {
            Field field = ((Class<?>) slot[0]).getDeclaredField((String) slot[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The WINDOWS map is cleared in place so no entries from an earlier test remain.
        Field windows = RateLimiter.class.getDeclaredField("WINDOWS");
        windows.setAccessible(true);
        ((Map<?, ?>) windows.get(null)).clear();
        AppContext.setApplicationContext(RuntimeEnvironment.getApplication());
        server = new CollectorServer();
        // start returns the base URL that subclasses put into config.host.
        serverUrl = server.start();
        RateLimiter.host = serverUrl;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Minimal config with fixed key and app ids; only the project id varies between tests.
     */
    protected static AnalyticsConfig config(String projectId) {
        AnalyticsConfig config = new AnalyticsConfig();
        config.projectId = projectId;
        config.privateKeyId = "key-1";
        config.appId = "app-1";
        return config;
    }
}
