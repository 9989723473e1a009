/*
 * Drives automatic paging of an ImagePager by running a 1-to-0 ValueAnimator that repeats forever
 * and feeding each frame to the pager as a pointer position. start builds the animator and sets
 * the pager's dragState to 2. AutoPlayListener pauses the animator on every repeat and resumes it
 * later through repeatRunnable. scheduleAutoAdvance restarts the whole cycle 3000 ms after a touch
 * ends. cancelAll is the one stop point: it drops the animator and both runnables posted on the
 * pager's view.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

import android.animation.ValueAnimator;

public final class AutoPlayController {

    public final ImagePager pager;
    public Runnable repeatRunnable;
    public Runnable timeoutRunnable;

    public ValueAnimator animator;
    
    public final long durationMs;
    public final ValueAnimator.AnimatorUpdateListener updateListener;
    public final AutoPlayListener animatorListener;

    public AutoPlayController(ImagePager pager) {
        this.pager = pager;
        this.animator = null;
        this.updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) { AutoPlayController.this.onProgressUpdate(animation); }
        };
        this.animatorListener = new AutoPlayListener(this);
        // Fixed at construction; getAnimationDuration returns 400 whatever pager is passed, so
        // each sweep takes 400 ms.
        this.durationMs = ImagePager.getAnimationDuration(pager);
    }

    public final void start() {
        cancelAll();
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0);
        this.animator = animator;
        animator.setDuration(this.durationMs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(this.animatorListener);
        animator.addUpdateListener(this.updateListener);

        // Set before animator.start() so onAnimationStart and the first repeat already see the
        // auto-play drag state.
        this.pager.dragState = 2;

        animator.start();
    }

    public final void cancelAll() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }

        if (this.repeatRunnable != null) {
            this.pager.view.removeCallbacks(this.repeatRunnable);
            this.repeatRunnable = null;
        }

        if(this.timeoutRunnable != null){
            this.pager.view.removeCallbacks(this.timeoutRunnable);
            this.timeoutRunnable = null;
        }
    }

    public final void scheduleAutoAdvance() {
        // cancelAll also removes any earlier timeoutRunnable, so only one delayed restart is ever
        // pending, however many touches end.
        cancelAll();

        if (this.timeoutRunnable != null){
            this.pager.view.removeCallbacks(this.timeoutRunnable);
        }

        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() { start(); }
        };
        this.pager.view.postDelayed(this.timeoutRunnable, 3000);
    }

    public final void onProgressUpdate(ValueAnimator animation) {
        if (this.pager.isLastPage())
            return;

        float progress = (float) animation.getAnimatedValue();
        float x;
        int pageWidth = this.pager.pageWidth;
        // Example with pageWidth 300 and animated value 0.25: value is 75, so x is 75, or 225 when
        // reversed. dispatchPointer turns either one into progress 0.25.
        int value = (int) (progress * pageWidth);
        if (this.pager.reversed) {
            x = pageWidth - value;
        } else {
            x = value;
        }
        this.pager.dispatchPointer(x, this.pager.pageHeight / 2);
    }
}
