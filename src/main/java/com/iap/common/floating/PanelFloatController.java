/*
 * Shows a web page in a full-screen dimmed panel window over the activity held in FloatState, and
 * keeps one panel view to reuse between shows. openPanel takes that activity, its application and
 * its window manager. showPanel then reuses or builds the view, loads the url or calls
 * window.onAppear() on the page already loaded, and adds the window. hidePanel removes the window,
 * may destroy its WebView, clears FloatState.panelShowing and reports the show's duration.
 * showPanel does nothing until openPanel has set application.
 */
package com.iap.common.floating;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.iap.common.floating.model.FloatState;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.model.AnalyticsTracker;
import com.iap.common.util.DeviceUtils;
import com.iap.common.util.IapUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class PanelFloatController {

	public Application application;

	public WindowManager windowManager;

	/**
	 * Url last loaded into the cached panel; an empty url passed to showPanel falls back to it.
	 */
	public String panelUrl;

	public PanelFloatView panelView;

	public long showTimeMillis;
	/**
	 * Layout mode at the time the panel was built; a different mode makes showPanel build a new
	 * one.
	 */
	public boolean cachedState;
	public WeakReference activityRef;

	/**
	 * Activity from the last openPanel; showPanel reads its state on each show.
	 */
	public Activity activity;

	public final void createPanel(String url) {
		// A panel built for the other layout mode is replaced: its WebView is released first.
		if (panelView != null) {
			panelView.webView.destroy();
		}
		panelView = new PanelFloatView(application);

		panelView.webView.loadUrl(url);
		// Closing keeps the view and its WebView for reuse and tucks the float ball back to the
		// edge.
		panelView.setOnCloseClickListener(v -> {
			hidePanel(false);
			FloatControllerHolder.controller.snapToEdge();
		});

		cachedState = DeviceUtils.isAlternateLayout(application);
	}

	/**
	 * With false only the window is removed and the view stays cached; with true the WebView is
	 * also destroyed and the view dropped. FloatState is updated either way, even when there is no
	 * panel.
	 */
	public final void hidePanel(boolean destroyView) {
		View view = panelView;
		if (view != null) {
			if (view.isAttachedToWindow()) {//判断当前 panelView 是否存在于 windowManager
				windowManager.removeViewImmediate(panelView);
			}
			if (destroyView) {
				panelView.webView.destroy();
				panelView = null;
			}
		}

		FloatState floatState = FloatStateHolder.instance;
		floatState.panelShowing = false;
		floatState.refresh();

		if (showTimeMillis > 0) {
			JSONObject logParams = new JSONObject();
			try {
				logParams.put("event_name", "cashier_page_end");
				logParams.put("duration", System.currentTimeMillis() - showTimeMillis);
				AnalyticsTracker.instance.trackEvent("cashier_page_end", logParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reported once per show: a second hide sends no end event.
			showTimeMillis = 0;
		}
	}

	public final WindowManager.LayoutParams buildLayoutParams() {
		WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		windowParams.format = PixelFormat.TRANSLUCENT;

		windowParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		// activityRef must have been set by openPanel; if the activity has been collected, the
		// fullscreen flags are skipped.
		Activity activity = (Activity) activityRef.get();
		if (activity != null) {
			// 全屏 Activity 时铺满屏幕
			if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
				// For a fullscreen activity the panel lays out over the whole screen, and from R
				// on no system insets are fitted.
				windowParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					windowParams.setFitInsetsTypes(0);
				}
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// From P on, the panel may extend into a short-edge cutout.
			windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		int oldFlags = windowParams.flags;
		windowParams.dimAmount = 0.6f;
		// Not focusable, and dims the content behind by 0.6.
		windowParams.flags = oldFlags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			| WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		// Landscape pins the panel to the start side; portrait pins it to the bottom.
		if (DeviceUtils.isLandscape(application)) {
			windowParams.gravity = Gravity.START;
		} else {
			windowParams.gravity = Gravity.BOTTOM;
		}

		return windowParams;
	}

	/**
	 * Shows the panel over the activity the float views belong to (FloatState.activityRef).
	 * params is the page's url, plain or as {"url": ...}.
	 */
	public final void openPanel(String params) {
		FloatState floatState = FloatStateHolder.instance;
		activity = floatState.activityRef == null ? null : (Activity) floatState.activityRef.get();
		// A missing or gone activity ends the call before any field changes.
		if (IapUtils.isActivityGone(activity)) {
			return;
		}
		activityRef = floatState.activityRef;
		application = activity.getApplication();
		windowManager = activity.getWindowManager();
		showPanel(FloatState.urlOf(params));
	}

	/**
	 * @param url 表示页面地址。一旦缓存了一个面板，再根据url是否相同，判断是否是相同的webView或着不同的webView
	 */
	public final void showPanel(String url) {
		// Nothing happens until openPanel has set application, or while the panel is already
		// attached.
		if (application != null) {
			View view = panelView;
			if (view == null || !view.isAttachedToWindow()) {

				// The cached panel is reused unless none exists or the layout mode changed; an
				// empty url then builds the new one from panelUrl.
				if (panelView == null || cachedState != DeviceUtils.isAlternateLayout(application)) {
					createPanel(IapUtils.hasEmptyString(url) ? panelUrl : url);
				}

				FloatState floatState = FloatStateHolder.instance;
				floatState.panelShowing = true;
				floatState.refresh();
				// The activity's state is captured on every show.
				floatState.activityState = DeviceUtils.getActivityState(activity);

				// A show of u1 when panelUrl differs loads u1 and stores it; a later show of u1
				// after hidePanel(false) only calls window.onAppear(). An empty url also only
				// calls onAppear.
				if (!TextUtils.isEmpty(url)) {
					if (TextUtils.equals(panelUrl, url)) {
						panelView.webView.loadUrl("javascript:window.onAppear()");
					} else {
						panelView.webView.loadUrl(url);
						panelUrl = url;
					}
				} else {
					panelView.webView.loadUrl("javascript:window.onAppear()");
				}

				// addView failures are printed; the panel then counts as not showing and no show time
				// is recorded.
				try {
					// Layout params are rebuilt on each show, so orientation and fullscreen state
					// match the moment of showing.
					windowManager.addView(panelView, buildLayoutParams());
					showTimeMillis = System.currentTimeMillis();
				} catch (Exception e) {
					e.printStackTrace();
					floatState.panelShowing = false;
					floatState.refresh();
				}
				return;
			}
		}
	}

}
