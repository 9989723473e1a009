/*
 * Reacts to the auto-play animator's lifecycle. On each repeat it settles the pager at the sweep's
 * end offset, pauses the animator and posts resume 1000 ms later, so pages turn in a 400 ms sweep
 * followed by a 1 s hold. Being on the last page stops auto-play, whether at start or at resume.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class AutoPlayListener implements Animator.AnimatorListener {
    
    public final AutoPlayController controller;

    public AutoPlayListener(AutoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.controller.pager.isLastPage()) {
            this.controller.cancelAll();
        } else if (this.controller.pager.hasNextPage()){
            this.controller.pager.dragState = 2;
        }
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (this.controller.animator == null)
            return;
        
        ImagePager pager = this.controller.pager;
        // Offset 0, or pageWidth when reversed, is the end of a sweep. With touchStartX and
        // midpoint at 0, applyOffset gets delta 0, so animateTo calls finishSwipe at once and the
        // page advances.
        ImagePager.applyOffset(pager, pager.reversed ? pager.pageWidth : 0);
        this.controller.animator.pause();

        if (this.controller.repeatRunnable != null){
            this.controller.pager.view.removeCallbacks(this.controller.repeatRunnable);
        }
        this.controller.repeatRunnable = new Runnable() {
            @Override
            public void run() { resume(); }
        };
        this.controller.pager.view.postDelayed(this.controller.repeatRunnable, 1000);
    }

    public final void resume() {
        ValueAnimator animator = this.controller.animator;
        if (animator == null)
            return;
        
        if (this.controller.pager.isLastPage()) {
            this.controller.cancelAll();
        } else if (this.controller.pager.hasNextPage()){
            this.controller.pager.dragState = 2;
        }
        animator.resume();
    }
}
