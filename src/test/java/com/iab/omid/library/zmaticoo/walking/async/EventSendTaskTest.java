/*
 * Robolectric test of EventSendTask. Two ad sessions, each with its own WebView publisher, are
 * registered in the process-wide AdSessionRegistry. A task is built for one session id only, and
 * the test then checks that the state reached that session alone and that the completion callback
 * received the task. The sessions are removed after each test because the registry outlives a
 * single test.
 */
package com.iab.omid.library.zmaticoo.walking.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.iab.omid.library.zmaticoo.adsession.AdSessionInternal;
import com.iab.omid.library.zmaticoo.internal.AdSessionRegistry;
import com.iab.omid.library.zmaticoo.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventSendTaskTest {
    /**
     * Each session needs a real WebView, so the test runs under Robolectric.
     */
    private final AdSessionInternal shown = new AdSessionInternal(new AdSessionStatePublisher(new WebView(RuntimeEnvironment.getApplication())));
    private final AdSessionInternal other = new AdSessionInternal(new AdSessionStatePublisher(new WebView(RuntimeEnvironment.getApplication())));

    @After
    public void tearDown() {
        // The registry is a singleton; leaving sessions in it would leak them into other tests.
        AdSessionRegistry.getInstance().remove(shown);
        AdSessionRegistry.getInstance().remove(other);
    }

    @Test
    public void payloadReachesOnlyTheNamedSessions() throws Exception {
        AdSessionRegistry.getInstance().add(shown);
        AdSessionRegistry.getInstance().add(other);
        JSONObject state = new JSONObject().put("viewable", true);
        BaseAsyncTask[] done = {null};
        // The callback stores the finished task in a one-element array, since lambdas can only
        // capture effectively final locals. Only the shown session's id is in the target set.
        EventSendTask task = new EventSendTask(t -> done[0] = t,
                new HashSet<>(Collections.singleton(shown.getAdSessionId())), state, 42L);

        // Runs the background step on this thread, so it has finished before the next line.
        task.executeOnExecutor((Executor) Runnable::run);
        // Idling the main looper runs the work the task posted there, including the delivery and
        // the callback.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(state.toString(), shown.getStatePublisher().getLastState());
        // The session that was registered but not named receives nothing.
        assertNull(other.getStatePublisher().getLastState());
        assertEquals(task, done[0]);
    }
}
