/*
 * Robolectric tests for ImagePageView in a 400 by 200 layout. showGallery fills the pager with
 * placeholder pages and records page selections, swipes to detail and clicks in fields. Tests then
 * drive autoplay by advancing the main looper, send synthetic touch sequences, or load pages from
 * a MockWebServer. The download test checks that the spinner animator runs while an image is
 * loading, that the bitmap replaces it, and that loading the same URL again sends no second
 * request.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zeus.gmc.sdk.mobileads.columbus.common.GlobalHolder;
import com.zeus.gmc.sdk.mobileads.dynamicstyle.view.ImagePageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePageViewTest {
    /**
     * A fresh activity is built for each test instance, so each test gets its own content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> selected = new ArrayList<>();
    private int details;
    private int clicks;
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Placeholder pages are added before the view is attached; the fixed 400 by 200 size gives
     * touch coordinates a known frame.
     */
    private ImagePageView showGallery(int pages) {
        ImagePageView view = new ImagePageView(activity, false);
        view.listener = new ImagePageView.Listener() {
            @Override
            public void onPageSelected(int index) {
                selected.add(index);
            }

            @Override
            public void onSwipeToDetail() {
                details++;
            }
        };
        view.setOnClickListener(v -> clicks++);
        for (int i = 0; i < pages; i++) {
            view.pager.pages.add(new LoadingImageDrawable(null));
        }
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 200));
        view.layout(0, 0, 400, 200);
        return view;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The first x is DOWN, the last is UP and the rest are MOVE, 20 ms apart at y 100; for
     * example, 350, 200, 50, 50 drags 300 px to the left over 60 ms, while two equal points make a
     * tap.
     */
    private static void touch(ImagePageView view, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, action, xs[i], 100, 0));
        }
    }

    @Test
    public void autoPlayTurnsThePageHoldsAndStopsOnTheLast() {
        ImagePageView view = showGallery(2);

        // Running the due tasks starts autoplay, which selects page 1 at once and keeps an
        // animator.
        idle(0);
        assertEquals(Arrays.asList(1), selected);
        assertNotNull(view.pager.autoPlayController.animator);
        // After 1.1 seconds the animator is released, and no further page is selected because page
        // 1 is the last of two.
        idle(1100);
        assertNull(view.pager.autoPlayController.animator);
        assertEquals(Arrays.asList(1), selected);
    }

    @Test
    public void swipeTurnsThePageTapClicksAndSwipePastTheLastOpensDetail() {
        ImagePageView view = showGallery(2);

        touch(view, 100, 100);
        assertEquals(1, clicks);

        // A swipe selects page 1 without counting a click; a second swipe on the last page opens
        // detail instead of selecting a page.
        touch(view, 350, 200, 50, 50);
        idle(300);
        assertEquals(Arrays.asList(1), selected);
        assertEquals(1, clicks);

        touch(view, 350, 200, 50, 50);
        idle(300);
        assertEquals(1, details);
        assertEquals(Arrays.asList(1), selected);
    }

    @Test
    public void pageImagesDownloadOnceAndReplaceTheSpinner() throws Exception {
        // GlobalHolder gets the context before any image is loaded.
        GlobalHolder.setApplicationContext(activity);
        // A 40 by 30 PNG is encoded on the JVM with ImageIO.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server = new MockWebServer();
        // Two responses are queued, each cacheable for an hour, but the final request count of 1
        // shows that the second load never reaches the network.
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setHeader("Cache-Control", "max-age=3600")
                    .setBody(new Buffer().write(png.toByteArray())));
        }
        String url = server.url("/ad.png").toString();
        ImagePageView view = showGallery(0);

        view.setImageUrls(Arrays.asList(url));
        LoadingImageDrawable first = (LoadingImageDrawable) view.pager.pages.get(0);
        // Drawing the view starts the spinner animator on the first page while its image is still
        // loading.
        view.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        assertNotNull(first.animator);
        awaitBitmap(first);
        assertEquals(40, first.bitmap.getWidth());
        assertNull(first.animator);

        view.setImageUrls(Arrays.asList(url));
        LoadingImageDrawable again = (LoadingImageDrawable) view.pager.pages.get(0);
        awaitBitmap(again);
        assertEquals(30, again.bitmap.getHeight());
        assertEquals(1, server.getRequestCount());
    }

    /**
     * Polls every 20 ms for up to 10 seconds, running main-looper work each time; on timeout it
     * returns and the caller's asserts fail on the null bitmap.
     */
    private static void awaitBitmap(LoadingImageDrawable page) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (page.bitmap == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(0);
        }
    }
}
