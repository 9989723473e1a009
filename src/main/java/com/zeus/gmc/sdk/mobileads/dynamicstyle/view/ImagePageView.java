/*
 * A View that acts as the ImagePager's host, page listener and drawable callback. Touches go
 * straight to the pager, which reports the turning edge through onPointerChanged and the new page
 * through didSelectPage; each report redraws the view. Images are fetched on the shared I/O pool
 * and handed back to the main thread with the page they belong to. Auto-play runs only while the
 * view is attached: attaching starts it when there are at least two pages, and detaching cancels
 * it.
 */
package com.zeus.gmc.sdk.mobileads.dynamicstyle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zeus.gmc.sdk.mobileads.columbus.internal.executor.TaskExecutors;
import com.zeus.gmc.sdk.mobileads.columbus.internal.util.BitmapNetworkUtils;
import com.zeus.gmc.sdk.mobileads.layout.gallery.DrawableCallback;
import com.zeus.gmc.sdk.mobileads.layout.gallery.ImagePager;
import com.zeus.gmc.sdk.mobileads.layout.gallery.LoadingImageDrawable;
import com.zeus.gmc.sdk.mobileads.layout.gallery.PageHostView;
import com.zeus.gmc.sdk.mobileads.layout.gallery.PageSelectionListener;
import com.zeus.gmc.sdk.mobileads.layout.gallery.TaskRunnable;

import java.util.List;

/**
 * The gallery of a native ad: one image per page, turned by a swipe or by auto-play, a tap clicks
 * the ad and a swipe past the last page opens its detail.
 */
public class ImagePageView extends View implements PageHostView, PageSelectionListener, DrawableCallback {
    public interface Listener {
        void onPageSelected(int index);

        void onSwipeToDetail();
    }

    public final ImagePager pager;
    public Listener listener;
    /**
     * x of the turning edge during a turn, or -1 when no turn is shown; onDraw draws the next page
     * only when it is 0 or more.
     */
    private float pointerX = -1;

    public ImagePageView(Context context, boolean reversed) {
        super(context);
        // This view is passed as both host and listener, so the pager posts its timers and reports
        // its turns here.
        pager = new ImagePager(reversed, this, this);
        pager.setTouchSlop(ViewConfiguration.get(context).getScaledTouchSlop());
        setClickable(true);
    }

    /** One page per url; each image downloads in the background and shows once loaded. */
    public void setImageUrls(List<String> urls) {
        // Cancelling first keeps a timer posted for the old pages from turning the new ones.
        pager.autoPlayController.cancelAll();
        pager.pages.clear();
        // Back to the first page, since the old index may be past the end of the new list.
        pager.currentPage = 0;
        Handler main = new Handler(Looper.getMainLooper());
        for (final String url : urls) {
            // Each page is added at once and drawn before its bitmap arrives; the download fills
            // it later.
            final LoadingImageDrawable page = new LoadingImageDrawable(null);
            page.listener = this;
            page.setRunning(true);
            pager.pages.add(page);
            TaskExecutors.ioExecutor.execute(() -> {
                Bitmap bitmap = BitmapNetworkUtils.getBitmap(url);
                // The bitmap goes back to the main thread, where the drawable is updated.
                main.post(new TaskRunnable(0, page, bitmap));
            });
        }
        // When not yet attached, onAttachedToWindow starts auto-play instead; this path starts it
        // even for a single page.
        if (isAttachedToWindow()) {
            pager.autoPlayController.start();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A single page has nothing to turn to, so auto-play starts only with two or more.
        if (pager.pages.size() > 1) {
            pager.autoPlayController.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching so no posted timer runs on a view that has left the window.
        pager.autoPlayController.cancelAll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pager.pageWidth = w;
        pager.pageHeight = h;
        // Worked example: width 1080 gives midpoint 540 and a detail-swipe threshold of 270 px.
        pager.midpoint = w / 2;
        pager.swipeTracker.threshold = w / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pager.onTouchEvent(event);
        // Always consumes the event, so the view keeps receiving the moves and release of the same
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List pages = pager.pages;
        if (pages.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // currentPage must index into pages; setImageUrls resets it to 0 when it replaces the
        // list.
        LoadingImageDrawable current = (LoadingImageDrawable) pages.get(pager.currentPage);
        current.setBounds(0, 0, w, h);
        current.draw(canvas);
        // The next page shows beside the turning edge.
        if (pointerX >= 0 && pager.hasNextPage()) {
            LoadingImageDrawable next = (LoadingImageDrawable) pages.get(pager.currentPage + 1);
            int edge = (int) pointerX;
            // save/restore keeps the clip from affecting anything drawn after this view.
            canvas.save();
            if (pager.reversed) {
                // Reversed turns reveal the next page to the left of the edge, and normal ones to
                // the right: width 1080, edge 700 → next page in x 700..1080.
                canvas.clipRect(0, 0, edge, h);
            } else {
                canvas.clipRect(edge, 0, w, h);
            }
            next.setBounds(0, 0, w, h);
            next.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onSwipeToDetail() {
        if (listener != null) {
            listener.onSwipeToDetail();
        }
    }

    @Override
    public void didSelectPage(int index, List pages) {
        // A selection ends the turn, so only the new current page is drawn.
        pointerX = -1;
        if (listener != null) {
            listener.onPageSelected(index);
        }
        invalidate();
    }

    @Override
    public void onPointerChanged(float x, float y, float progress) {
        // The pager's end-of-turn value -1 clears pointerX too, hiding the next page.
        pointerX = x;
        invalidate();
    }

    @Override
    public void onImageLoaded(LoadingImageDrawable drawable) {
        invalidate();
    }

    @Override
    public void requestInvalidate() {
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }
}
