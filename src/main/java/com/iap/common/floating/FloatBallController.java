/*
 * Keeps one floating ball window at a side of the screen. It picks the nearer side, animates the
 * ball to an anchor, then off screen, then partly back in, moves it with drags, and keeps its y
 * off a MIUI notch and above the navigation bar. updateEdgeState fills anchorX, edgeX and tuckX
 * for showFloatBall and updateFloatBallPosition, while snapToEdge fills them by its own rule. The
 * public moves return early when floatBall is null, and application, windowManager and, for
 * showFloatBall, settings must be set first. A running AnimatorSet is cancelled before a new one
 * replaces it.
 */
package com.iap.common.floating;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.util.Preconditions;
import com.iap.common.floating.model.FloatItemModel;
import com.iap.common.util.DeviceUtils;
import com.iap.common.util.GlideOptions;
import com.iap.sdk.billingclient.DimenRes;

import java.util.List;

public final class FloatBallController {

	/**
	 * 5 dp in whole pixels, rounded: density 3.0 gives (int)(15 + 0.5) = 15.
	 */
	public static final int EDGE_MARGIN = (int) (Resources.getSystem().getDisplayMetrics().density * 5.0F + 0.5F);

	/**
	 * 60 dp in pixels, rounded the same way: density 3.0 gives 180. It is the ball width in every
	 * x computation below.
	 */
	public static final int BALL_SIZE = (int) (Resources.getSystem().getDisplayMetrics().density * 60.0F + 0.5F);

	// 距离屏幕底部、导航栏的边距
	public static final int BOTTOM_MARGIN = BALL_SIZE;

	public Application application;

	public WindowManager windowManager;

	public FloatBallView floatBall;

	public AnimatorSet animatorSet;

	/**
	 * showFloatBall reads edgeBarImageUrl from here, so it must be set before that call.
	 */
	public FloatItemModel settings;

	/**
	 * Notch bounds in pixels from the first cutout rect. They stay 0 until onPositionUpdate reads
	 * them and are reused once both are positive.
	 */
	public int notchTop;
	public int notchBottom;

	/**
	 * Side chosen by the last updateEdgeState; hideLabel re-snaps the ball only when this is
	 * false.
	 */
	public boolean onLeftSide;
	/**
	 * Once hideLabel has run, showFloatBall keeps labelWidth at 0 instead of measuring the label.
	 */
	public boolean labelHidden;

	/**
	 * Subtracted only from right-side targets; 0 while the label is hidden.
	 */
	public int labelWidth;
	/**
	 * anchorX sits EDGE_MARGIN inside the edge, edgeX puts the ball fully off screen, and tuckX
	 * leaves a third of BALL_SIZE in view (plus labelWidth on the right).
	 */
	public int anchorX;
	public int edgeX;
	public int tuckX;

	public final void updateEdgeState(int screenWidth, ImageView edgeBar, WindowManager.LayoutParams floatBallLayoutParams, FrameLayout.LayoutParams edgeBarLayoutParams) {
		// The threshold is the centre of the range x can take: width 1080 and BALL_SIZE 180 give
		// 450, so x 449 goes left and x 450 goes right.
		if (floatBallLayoutParams.x < ((screenWidth - BALL_SIZE) / 2f)) {
			// 靠近左侧
			anchorX = EDGE_MARGIN;
			edgeX = -BALL_SIZE;
			// At density 3.0, edgeX is -180 and tuckX is -120, so 60 px of the ball stay on
			// screen.
			tuckX = edgeX * 2 / 3;
			// Gravity and rotation flip together and only on a side change, so repeated calls on
			// one side never turn the bar again.
			if (edgeBarLayoutParams.gravity == Gravity.START) {
				edgeBarLayoutParams.gravity = Gravity.END;
				edgeBar.animate().rotationBy(180f).start();
			}
			onLeftSide = true;
		} else {
			// 靠近右侧
			anchorX = screenWidth - BALL_SIZE - EDGE_MARGIN - labelWidth;
			// Width 1080, density 3.0 and no label give anchorX 885, edgeX 1080 and tuckX 1080 -
			// 60 = 1020.
			edgeX = screenWidth;
			tuckX = screenWidth - BALL_SIZE / 3 - labelWidth;
			if (edgeBarLayoutParams.gravity == Gravity.END) {
				edgeBarLayoutParams.gravity = Gravity.START;
				edgeBar.animate().rotationBy(180f).start();
			}
			onLeftSide = false;
		}
		if (floatBall != null) {
			ImageView rightSideIcon = floatBall.redPointRight;
			ImageView leftSideIcon = floatBall.redPointLeft;
			// Red points move to the chosen side only while one is showing; a hidden pair stays
			// hidden.
			if (rightSideIcon.getVisibility() == View.VISIBLE || leftSideIcon.getVisibility() == View.VISIBLE) {
				if (onLeftSide) {
					rightSideIcon.setVisibility(View.GONE);
					leftSideIcon.setVisibility(View.VISIBLE);
					return;
				}
				rightSideIcon.setVisibility(View.VISIBLE);
				leftSideIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示浮球并移动到屏幕边缘
	 */
	public final void showFloatBall() {
		if (floatBall == null) {
			return;
		}
		floatBall.setFloatBallVisibility(View.VISIBLE);
		floatBall.setEdgeBarVisibility(View.GONE);

		final Context context = application;
		int screenWidth = DeviceUtils.getScreenWidth(context);
		ImageView edgeBar = floatBall.getEdgeBarView();

		// An empty url keeps whatever the edge bar already shows.
		String url = settings.edgeBarImageUrl;
		if (!TextUtils.isEmpty(url)) {
			Preconditions.checkNotNull(context,
					"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
			RequestManager requestManager = Glide.with(context);
			RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
			// The d12 dimension in pixels, applied to a clone so the shared GlideOptions.options
			// is left unchanged.
			int cornerRadius = context.getResources().getDimensionPixelSize(DimenRes.d12);
			requestBuilder.apply(GlideOptions.options.clone().transform(new RoundedCorners(cornerRadius))).into(edgeBar);
		}

		// Read before updateEdgeState, because its right-side targets subtract it; getWidth gives
		// 0 if the label has not been laid out yet.
		if (labelHidden) {
			labelWidth = 0;
		} else {
			labelWidth = floatBall.getLabelView().getWidth();
		}

		WindowManager.LayoutParams floatBallLayoutParams = (WindowManager.LayoutParams) floatBall.getLayoutParams();
		FrameLayout.LayoutParams edgeBarLayoutParams = (FrameLayout.LayoutParams) edgeBar.getLayoutParams();

		// A set still running from an earlier call is cancelled before the new one replaces it.
		cancelAnimation();
		animatorSet = new AnimatorSet();

		// Fills anchorX, edgeX and tuckX from the current x before the animators below capture
		// them as fixed ints.
		updateEdgeState(screenWidth, edgeBar, floatBallLayoutParams, edgeBarLayoutParams);

		// Move to the anchor position.
		ValueAnimator firstAnimator = ValueAnimator.ofInt(floatBallLayoutParams.x, anchorX);
		firstAnimator.setDuration(200);
		// All three steps update the same layout params, each through a listener with its own
		// code.
		firstAnimator.addUpdateListener(new FloatLayoutUpdateListener(this, floatBallLayoutParams, 1));

		// After a pause, slide to the edge.
		ValueAnimator secondAnimator = ValueAnimator.ofInt(anchorX, edgeX);
		secondAnimator.setDuration(200L);
		secondAnimator.setStartDelay(1000L);
		secondAnimator.addUpdateListener(new FloatLayoutUpdateListener(this, floatBallLayoutParams, 2));

		// Tuck partly behind the edge.
		ValueAnimator thirdAnimator = ValueAnimator.ofInt(edgeX, tuckX);
		thirdAnimator.setDuration(200L);
		thirdAnimator.addListener(new FloatAnimatorListener(this, 0));
		thirdAnimator.addUpdateListener(new FloatLayoutUpdateListener(this, floatBallLayoutParams, 3));

		// Played in order, the steps take 200 + 1000 + 200 + 200 = 1600 ms; only the third step
		// carries FloatAnimatorListener.
		animatorSet.playSequentially(firstAnimator, secondAnimator, thirdAnimator);
		animatorSet.start();
	}

	/**
	 * Moves the ball by a drag step: the edge bar gives way to the ball while the finger holds it.
	 */
	public final void onDragging(float dx, float dy) {
		if (floatBall == null) {
			return;
		}
		cancelAnimation();
		floatBall.setFloatBallVisibility(View.VISIBLE);
		floatBall.setEdgeBarVisibility(View.GONE);
		WindowManager.LayoutParams floatBallLayoutParams = (WindowManager.LayoutParams) floatBall.getLayoutParams();
		// Each step is truncated to whole pixels on its own, so dx 2.9 moves 2 and dx -2.9 moves
		// -2.
		floatBallLayoutParams.x += (int) dx;
		floatBallLayoutParams.y += (int) dy;
		// The params change even when the ball is detached; only an attached view is laid out
		// again.
		if (floatBall.isAttachedToWindow()) {
			windowManager.updateViewLayout(floatBall, floatBallLayoutParams);
		}
	}

	/**
	 * Only a running set is cancelled; a finished or never-started set is left as it is.
	 */
	public final void cancelAnimation() {
		if (animatorSet != null && animatorSet.isRunning()) {
			animatorSet.cancel();
		}
	}

	/**
	 * 关闭浮球
	 */
	public final void removeFloatBall() {
		cancelAnimation();
		if (floatBall != null) {
			if (floatBall.isAttachedToWindow()) {//判断当前 floatBall 是否存在于 windowManager
				if (windowManager != null) {
					windowManager.removeViewImmediate(floatBall);
				}
			}
			// Cleared even when the view was not attached, so every later move returns early.
			floatBall = null;
		}
	}

	/**
	 * Puts the ball straight at edgeX with no animation. It uses the centre rule of
	 * updateEdgeState and the labelWidth already stored, which is not re-read here.
	 */
	public final void updateFloatBallPosition() {
		if (floatBall == null) {
			return;
		}
		cancelAnimation();
		floatBall.setFloatBallVisibility(View.VISIBLE);
		floatBall.setEdgeBarVisibility(View.GONE);

		final Context context = application;
		int screenWidth = DeviceUtils.getScreenWidth(context);
		ImageView edgeBar = floatBall.getEdgeBarView();

		WindowManager.LayoutParams floatBallLayoutParams = (WindowManager.LayoutParams) floatBall.getLayoutParams();
		FrameLayout.LayoutParams edgeBarLayoutParams = (FrameLayout.LayoutParams) edgeBar.getLayoutParams();

		animatorSet = new AnimatorSet();
		updateEdgeState(screenWidth, edgeBar, floatBallLayoutParams, edgeBarLayoutParams);

		// Move to the edge.
		floatBallLayoutParams.x = edgeX;
		if (floatBall.isAttachedToWindow()) {//判断当前 floatBall 是否存在于 windowManager
			windowManager.updateViewLayout(floatBall, floatBallLayoutParams);
		}
	}

	public final void hideLabel() {
		if (floatBall == null || floatBall.getLabelView() == null) {
			return;
		}
		if (floatBall.getLabelView().getVisibility() != View.VISIBLE) {
			return;
		}
		floatBall.setFloatLabelVisibility(View.GONE);
		labelHidden = true;
		labelWidth = 0;
		// Left-side targets ignore labelWidth, so only a ball on the right needs new positions.
		if (!onLeftSide) {
			snapToEdge();
		}
	}

	/**
	 * Applies an animated x. In landscape it moves y off a MIUI-reported notch, then in any
	 * orientation clamps y above the navigation bar, and lays out the ball if it is attached.
	 */
	public final void onPositionUpdate(WindowManager.LayoutParams floatBallLayoutParams, ValueAnimator animation) {
		// The value comes from ValueAnimator.ofInt, so the cast to Integer holds.
		floatBallLayoutParams.x = (Integer) animation.getAnimatedValue();
		if (DeviceUtils.isLandscape(application)) {
			//适配刘海屏
			boolean isNotch;
			// The ro.miui.notch lookup is done once and then cached in DeviceUtils.miuiNotch.
			if (DeviceUtils.miuiNotch != null) {
				isNotch = DeviceUtils.miuiNotch;
			} else {
				isNotch = TextUtils.equals(DeviceUtils.getSystemProperty("ro.miui.notch"), "1");
				DeviceUtils.miuiNotch = isNotch;
			}
			if (isNotch) {
				int y = floatBallLayoutParams.y;
				adjust:
				{
					// Both bounds positive means they were read earlier, so they are only logged
					// and reused.
					if (notchTop > 0 && notchBottom > 0) {
						Log.d("TAG = ", "mNotchRectTop = " + notchTop + "\tmNotchRectBottom = " + notchBottom);
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						DisplayCutout displayCutout = windowManager.getDefaultDisplay().getCutout();
						// With no cutout, y becomes the screen height, and the clamp below lowers
						// it to maxHeight.
						if (displayCutout == null) {
							y = DeviceUtils.getScreenHeight(application);
							break adjust;
						}
						List<Rect> rects = displayCutout.getBoundingRects();
						// Only the first bounding rect counts; an empty list leaves both bounds as
						// they were.
						if (rects != null && rects.size() > 0) {
							notchTop = rects.get(0).top;
							notchBottom = rects.get(0).bottom;
						}
					}
					// The range is inclusive: with bounds 0 and 80, a y of 40 becomes 0 - 100 =
					// -100.
					if (y >= notchTop && y <= notchBottom) {
						y = notchTop - 100;
					}
				}
				floatBallLayoutParams.y = y;
			}
		}

		//适配虚拟按键
		int screenHeight = DeviceUtils.getScreenHeight(application);
		Resources res = Resources.getSystem();
		int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
		// Looked up in system resources; 0 when the platform has no such dimension.
		int navHeight = resId != 0 ? res.getDimensionPixelSize(resId) : 0;
		//最大高度必须减掉底部虚拟按键的高度
		int maxHeight = screenHeight - navHeight - BOTTOM_MARGIN;
		// Height 2340, bar 126 and BALL_SIZE 180 give maxHeight 2034, so a y of 2100 becomes 2034.
		// There is no lower bound.
		if (floatBallLayoutParams.y > maxHeight) {
			floatBallLayoutParams.y = maxHeight;
		}

		if (floatBall != null && floatBall.isAttachedToWindow()) {//判断当前 floatBall 是否存在于 windowManager
			windowManager.updateViewLayout(floatBall, floatBallLayoutParams);
		}
	}

	/**
	 * Runs a single step from edgeX to tuckX. Unlike updateEdgeState, it keeps onLeftSide and the
	 * red points unchanged.
	 */
	public final void snapToEdge() {
		if (floatBall == null) {
			return;
		}
		cancelAnimation();

		final Context context = application;
		int screenWidth = DeviceUtils.getScreenWidth(context);
		View edgeBar = floatBall.getEdgeBarView();

		WindowManager.LayoutParams floatBallLayoutParams = (WindowManager.LayoutParams) floatBall.getLayoutParams();
		FrameLayout.LayoutParams edgeBarLayoutParams = (FrameLayout.LayoutParams) edgeBar.getLayoutParams();

		animatorSet = new AnimatorSet();

		// Fixed 300 px threshold, not the screen centre: on any width, x 299 goes left and x 300
		// goes right.
		if (floatBallLayoutParams.x < 300) {
			// 靠近左侧
			anchorX = EDGE_MARGIN;
			edgeX = -BALL_SIZE;
			tuckX = edgeX * 2 / 3;
			if (edgeBarLayoutParams.gravity == Gravity.START) {
				edgeBarLayoutParams.gravity = Gravity.END;
				edgeBar.animate().rotationBy(180f).start();
			}
		} else {
			// 靠近右侧
			anchorX = screenWidth - BALL_SIZE - EDGE_MARGIN - labelWidth;
			edgeX = screenWidth;
			tuckX = screenWidth - BALL_SIZE / 3 - labelWidth;
			if (edgeBarLayoutParams.gravity == Gravity.END) {
				edgeBarLayoutParams.gravity = Gravity.START;
				edgeBar.animate().rotationBy(180f).start();
			}
		}

		// Hide to edge.
		ValueAnimator animator = ValueAnimator.ofInt(edgeX, tuckX);
		// No duration is set, so ValueAnimator's default of 300 ms applies.
		animator.addListener(new FloatAnimatorListener(this, 1));
		animator.addUpdateListener(new FloatLayoutUpdateListener(this, floatBallLayoutParams, 0));

		animatorSet.playSequentially(animator);
		animatorSet.start();
	}

}
