/*
 * Turns touches and auto-play frames into page changes for a horizontal image pager whose
 * direction can be reversed. Raw touch events go to swipeTracker and the current touchHandler.
 * ACTION_DOWN stops auto-play and any slide in progress, and ACTION_UP schedules auto-play again.
 * applyOffset decides from an offset whether a drag goes forward, and animateTo slides to 0 or
 * pageWidth, leaving finishSwipe to move currentPage and notify the listener. Along the way
 * dispatchPointer reports the pointer and progress to the listener, skipping repeated values.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zeus.gmc.sdk.mobileads.dynamicstyle.view.ImagePageView;

import java.util.ArrayList;
import java.util.Collections;

public final class ImagePager {
    
    public final PageHostView view;
    public final PageSelectionListener listener;
    public final boolean reversed;

    public int pageHeight;
    public int touchSlop;
    public float downY;
    public float lastPosition;
    public long downTime;
    public final int tapTimeout;
    public int touchStartX = 0;
    public int midpoint = 0;
    public float lastProgress;
    public float lastY;
    public float downX;
    public final ArrayList pages = new ArrayList();
    public int currentPage = 0;
    /**
     * At 0, applyOffset ignores offsets. Auto-play sets 2, and applyOffset and finishSwipe treat 1
     * and 2 with mirrored rules.
     */
    public int dragState = 0;
    public boolean forward = false;

    public final AutoPlayController autoPlayController;
    public final SwipeTracker swipeTracker;
    public FinishSwipeTask finishSwipeTask;
    public TouchHandler touchHandler;
    /**
     * Runs on the next ACTION_DOWN, or at once in animateTo when nothing moves. It swaps in a
     * fresh SwipeTouchHandler.
     */
    public Runnable pendingAction;
    public ValueAnimator swipeAnimator;
    public int pageWidth;

    public ImagePager(boolean reversed, ImagePageView view, ImagePageView listener) {
        this.autoPlayController = new AutoPlayController(this);
        this.swipeTracker = new SwipeTracker(this, 0);
        this.touchHandler = new SwipeTouchHandler(this, 0);
        this.reversed = reversed;
        this.view = view;
        this.listener = listener;
        this.tapTimeout = ViewConfiguration.getTapTimeout();
    }

    public final void onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.downTime = event.getDownTime();

                // A finish task left over from an earlier slide is removed, so it cannot fire
                // after the new touch has begun.
                if (this.finishSwipeTask != null) {
                    this.view.removeCallbacks(this.finishSwipeTask);
                }
                this.finishSwipeTask = null;

                // Runs before onDown below, so the new gesture reaches the fresh
                // SwipeTouchHandler.
                if (pendingAction != null){
                    pendingAction.run();
                    pendingAction = null;
                }

                if (this.swipeAnimator != null) {
                    this.swipeAnimator.cancel();
                    this.swipeAnimator = null;
                }
                // Touching stops auto-play at once; ACTION_UP restarts it 3000 ms later through
                // scheduleAutoAdvance.
                this.autoPlayController.cancelAll();
                this.swipeTracker.startX = x;
                this.touchHandler.onDown(x, y);
                return;
            case MotionEvent.ACTION_UP:
                float dx = this.downX - x;
                float dy = this.downY - y;
                long dt = event.getEventTime() - this.downTime;
                // A tap needs both axes under touchSlop and a duration under the system tap
                // timeout. touchSlop starts at 0, and no distance is under 0, so no click fires
                // until it is raised.
                if ((Math.abs(dx) < this.touchSlop) && (Math.abs(dy) < this.touchSlop) && dt < this.tapTimeout) {
                    this.view.performClick();
                }

                this.autoPlayController.scheduleAutoAdvance();
                if (this.isLastPage()) {
                    // 最后一页继续滑动时进入详情
                    SwipeTracker tracker = this.swipeTracker;
                    // Positive when the finger moved left. Example with threshold 40: starting at
                    // 200 and lifting at 140 gives 60, which is past 40, so a non-reversed pager
                    // opens the detail. A reversed pager needs a distance below -40, a move to the
                    // right. A threshold of 0 or less disables both checks.
                    float distance = tracker.startX - x;
                    ImagePager owner = tracker.pager;
                    if (owner.reversed) {
                        float threshold = tracker.threshold;
                        if (distance < -threshold && threshold > 0) {
                            owner.listener.onSwipeToDetail();
                        }
                    } else {
                        float threshold = tracker.threshold;
                        if (distance > threshold && threshold > 0) {
                            owner.listener.onSwipeToDetail();
                        }
                    }
                }

                this.touchHandler.onRelease(y);
                return;
            case MotionEvent.ACTION_MOVE:
                this.touchHandler.onMove(x, y);
                return;
            default:
                return;
        }
    }

    public final void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    /**
     * Animates from offset to offset + delta and posts FinishSwipeTask after the duration. The
     * duration is halved to 200 ms when delta is below touchStartX.
     */
    public final void animateTo(int offset, int delta) {
        // Example with touchStartX 0: delta -100 gets 200 ms and delta 100 gets 400 ms. This
        // duration only sets when FinishSwipeTask is posted; the animator gets no setDuration call
        // and runs for ValueAnimator's default length.
        int duration = 400;
        if (delta < this.touchStartX) {
            duration = (int) (duration * 0.5);
        }

        this.pendingAction = new Runnable() {
            @Override
            public void run() {
                touchHandler = new SwipeTouchHandler(ImagePager.this, 0);
            }
        };
        
        if (this.swipeAnimator != null && this.swipeAnimator.isRunning()) {
            this.swipeAnimator.cancel();
            this.swipeAnimator = null;
        }

        if (delta == 0){
            this.finishSwipeTask = null;
            // Ensure pending action runs.
            if (this.pendingAction != null){
                this.pendingAction.run();
                this.pendingAction = null;
            }
            // Nothing to animate: the turn ends now (auto-play always settles here).
            this.finishSwipe();
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(offset, offset + delta);
        this.swipeAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) { onSwipeAnimationUpdate(animation); }
        });
        animator.start();
        // Posted after the duration whatever the animator is doing; an ACTION_DOWN before then
        // removes it.
        this.finishSwipeTask = new FinishSwipeTask(this);
        this.view.postDelayed(this.finishSwipeTask, duration);
    }

    /**
     * Settles a drag at offset. It chooses forward by comparing the offset with touchStartX or
     * midpoint, depending on dragState and reversed, then slides to 0 when atStart and to
     * pageWidth otherwise. Example: not reversed, dragState 1, midpoint 150, pageWidth 300. Offset
     * 200 is forward, so animateTo(200, 100) ends at 300; offset 100 gives animateTo(100, -100)
     * back to 0. Any other dragState snaps to 0.
     */
    public static void applyOffset(ImagePager pager, float offset) {
        if (pager.dragState == 0)
            return;

        boolean atStart;
        // 更新 Forward & Backward 状态
        if (pager.reversed) {
            if (pager.dragState == 2) {
                boolean isForward = offset >= pager.midpoint;
                pager.forward = isForward;
                atStart = !isForward;
            } else if (pager.dragState == 1) {
                boolean isForward = offset <= pager.touchStartX;
                pager.forward = isForward;
                atStart = isForward;
            } else {
                atStart = true;
            }
        } else {
            if (pager.dragState == 2) {
                boolean isForward = offset <= pager.touchStartX;
                pager.forward = isForward;
                atStart = isForward;
            } else if (pager.dragState == 1) {
                boolean isForward = offset >= pager.midpoint;
                pager.forward = isForward;
                atStart = !isForward;
            } else {
                atStart = true;
            }
        }

        int delta = ((int) offset);
        pager.animateTo(delta, (atStart ? 0 : pager.pageWidth) - delta);
    }
    
    public final boolean hasNextPage() {
        // With an empty pages list, size - 1 is -1, so with currentPage 0 both this and isLastPage
        // are false.
        return this.currentPage < this.pages.size() - 1;
    }
    
    public final boolean isLastPage(){
        return this.currentPage == this.pages.size() - 1;
    }
    
    public static boolean previousPage(ImagePager pager) {
        if (pager.currentPage > 0) {
            pager.currentPage--;
            if (pager.pages.isEmpty()) {
                pager.listener.didSelectPage(0, Collections.EMPTY_LIST);
                return true;
            }
            pager.listener.didSelectPage(pager.currentPage, pager.pages);
            return true;
        }
        return false;
    }

    public static int getAnimationDuration(ImagePager pager) {
        return 400;
    }

    public final void onSwipeAnimationUpdate(ValueAnimator animation) {
        float value = Math.abs((float) animation.getAnimatedValue());
        this.dispatchPointer(value, 0);
    }

    public final void dispatchPointer(float x, float y) {
        // callback pointer event
        if (x == -1 && y == -1){
            this.listener.onPointerChanged( -1, -1, 1);
            return;
        } else if (this.pageWidth == 0 || this.pageHeight == 0) {
            return;
        }

        float newX;
        if (x > this.pageWidth) {
            newX = this.pageWidth;
        } else {
            newX = x;
        }

        float newY;
        if (y > this.pageHeight) {
            newY = this.pageHeight;
        } else {
            newY = y;
        }

        if (newX == -1 && newY == -1) {
            newX = -2;
        }

        float progress = (this.reversed ? this.pageWidth - x : x) / this.pageWidth;

        // progress 约束
        if (progress <= 0 || progress >= 1) {
            if (progress >= 1) {
                this.listener.onPointerChanged(-1, -1, progress);
            }
            return;
        }

        // 位置没有任何变化，则不需要触发更新
        if (this.lastPosition == newX && this.lastY == newY && this.lastProgress == progress){
            return;
        }

        this.lastPosition = newX;
        this.lastY = newY;
        this.lastProgress = progress;
        // callback
        this.listener.onPointerChanged(this.lastPosition, this.lastY, progress);
    }

    public final void finishSwipe() {
        if (this.swipeAnimator != null)
            this.swipeAnimator.cancel();
        
        this.dispatchPointer(-1, -1);
        // Forward with dragState 2, or backward with dragState 1, counts as a page turn. Anything
        // else re-reports currentPage unchanged.
        if ((this.forward && this.dragState == 2) || (!this.forward && this.dragState == 1)) {
            // On the last page a turn changes nothing, and no listener call is made.
            if (this.hasNextPage()){
                this.currentPage++;
                if (this.pages.isEmpty()){
                    this.listener.didSelectPage(0, Collections.EMPTY_LIST);
                    return;
                }
                this.listener.didSelectPage(this.currentPage, this.pages);
            }
        } else {
            if (this.pages.isEmpty()){
                this.listener.didSelectPage(0, Collections.EMPTY_LIST);
                return;
            }
            this.listener.didSelectPage(this.currentPage, this.pages);
        }
    }
}
