package com.vungle.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vungle.ads.internal.presenter.MRAIDPresenter;
import com.vungle.ads.internal.task.JobException;
import com.vungle.ads.internal.task.JobInfo;
import com.vungle.ads.internal.task.VungleJobRunner;
import com.vungle.ads.internal.ui.VungleWebClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VungleMraidAndJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void mraidCloseAndOpenCommandsReachTheirHandler() {
        WebView webView = new WebView(app);
        VungleWebClient controller = new VungleWebClient();
        int[] closed = {0};
        controller.setMraidDelegate(new MRAIDPresenter(app, () -> closed[0]++));

        assertTrue(controller.shouldOverrideUrlLoading(webView, request("mraid://close")));
        assertEquals(1, closed[0]);

        assertTrue(controller.shouldOverrideUrlLoading(webView, request("mraid://open?url=https%3A%2F%2Fads.test%2Fland%3Fa%3D1")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ads.test/land?a=1", opened.getDataString());

        assertFalse(controller.shouldOverrideUrlLoading(webView, request("https://ads.test/page")));
        assertEquals(1, closed[0]);
    }

    @Test
    public void jobRunnerRunsCreatedJobsAndCancelsPendingOnes() {
        List<String> ran = new ArrayList<>();
        VungleJobRunner runner = new VungleJobRunner(tag -> {
            if (!tag.startsWith("send")) {
                throw new JobException("unknown job " + tag);
            }
            return (bundle, scheduler) -> {
                ran.add(tag + ":" + bundle.getString("event"));
                return 0;
            };
        }, Runnable::run, info -> info.priority);

        JobInfo now = new JobInfo("send-now");
        now.extras.putString("event", "click");
        runner.execute(now);
        runner.execute(new JobInfo("unknown"));
        JobInfo later = new JobInfo("send-later");
        later.delayMillis = 1_000;
        runner.execute(later);
        JobInfo dropped = new JobInfo("send-dropped");
        dropped.delayMillis = 1_000;
        runner.execute(dropped);
        runner.cancelPendingJob("send-dropped");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of("send-now:click", "send-later:null"), ran);
    }
}
