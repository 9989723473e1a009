/*
 * Shows a bottom sheet of privacy links built from strings the hosting activity sets before
 * show(). onCreate works out the device's country and shows the advertiser link and the token-copy
 * entry only when that country is RU and the matching value is present. The privacy policy and
 * disclaimer appear whenever their strings are present. Taps open URLs in a viewer, copy the token
 * to the clipboard or close the sheet. Show and dismiss are reported through the static privacy
 * listener, and dismissal also finishes the activity.
 */
package com.xiaomi.xout;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Locale;

public final class PrivacyDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

	public String token;
	public String advertiserUrl;
	public String privacyPolicyUrl;
	public String tokenText;
	public String advertiserText;
	public String privacyPolicyText;
	public String disclaimerText;
	public String closeText;
	public XTranspantActivity activity;


	public PrivacyDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Does nothing for an empty URL or a null context. The new-task flag lets a non-activity
	 * context start the viewer, and failures such as having no app for the URI are logged instead
	 * of thrown.
	 */
	public static void openUrl(Context context, String url){
		if (TextUtils.isEmpty(url) || context == null){
			return;
		}

		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("PrivacyDialog","PrivacyTokenView jump exception："+e.getMessage());
		}
	}


	@Override
	public final void onClick(View v) {
		if (v == null){
			return;
		}
		if (v.getId() == IdRes.advertiser_info){
			openUrl(getContext(),advertiserUrl);
		}else if (v.getId() == IdRes.copy_token){
			Context context = getContext();
			String token = this.token;
			// Copying is skipped when there is no token, so the clipboard keeps its earlier
			// content.
			if (context == null ||TextUtils.isEmpty(token)){
				return;
			}
			ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip is labelled privacy_token and holds the raw token text.
			clipboardManager.setPrimaryClip(ClipData.newPlainText("privacy_token",token));
		}else if (v.getId() == IdRes.privacy_policy){
			openUrl(getContext(),privacyPolicyUrl);
		}else if (v.getId() == IdRes.close){
			dismiss();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.dialog_privacy_layout);// 设置布局文件

		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);

			// 设置对话框在底部显示
			View decorView = window.getDecorView();
			// 16dp of side padding insets the full-width sheet, for example 44 px at density 2.75.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
			decorView.setPadding(padding, 0, padding, 0); // 设置左右内边距为 16dp
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.BOTTOM;
			window.setAttributes(layoutParams);
		}

		// The country comes from the first non-empty source in this order: three system
		// properties, then the SIM country, then the default locale.
		String country=null;

		Context context = getContext();

		if (!TextUtils.isEmpty("ro.miui.region")){
			country=SystemPropertyUtil.get("ro.miui.region");
			if (TextUtils.isEmpty(country)){
				country=SystemPropertyUtil.get("ro.product.locale.region");
			}
			if (TextUtils.isEmpty(country)){
				country=SystemPropertyUtil.get("persist.sys.country");
			}
		}
		if (TextUtils.isEmpty(country) && context!=null) {
			// Any failure while reading the SIM country is ignored, and the locale fallback
			// applies instead.
			try {
				//从 SIM 卡获取国家码
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); //取得相关系统服务
				country = tm.getSimCountryIso();
			}catch (Exception ignore){

			}
        }
        // The comparison below ignores case, so a region of ru also counts as RU.
        if (TextUtils.isEmpty(country)){
 			country=Locale.getDefault().getCountry();
		}

		//如果地域信息是ru，则需要显示广告主信息和复制 token 的相应链接
		boolean is_ru = context!=null && !TextUtils.isEmpty(country) && "RU".equalsIgnoreCase(country) ;

		TextView close = findViewById(IdRes.close);
		close.setText(closeText);
		close.setOnClickListener(this);

		TextView advertiserInfo = findViewById(IdRes.advertiser_info);
		String advertiserUrl = this.advertiserUrl;
		// Needs both the RU region and a URL; otherwise GONE removes the row from the layout.
		if (is_ru  && !TextUtils.isEmpty(advertiserUrl)){
			advertiserInfo.setText(advertiserText);
			advertiserInfo.setOnClickListener(this);
			advertiserInfo.setVisibility(View.VISIBLE);
		}else {
			advertiserInfo.setVisibility(View.GONE);
		}

		TextView copyToken = findViewById(IdRes.copy_token);
		String token = this.token;
		if (is_ru && !TextUtils.isEmpty(token)){
			copyToken.setText(tokenText);
			copyToken.setOnClickListener(this);
			copyToken.setVisibility(View.VISIBLE);
		}else {
			copyToken.setVisibility(View.GONE);
		}

		TextView privacyPolicy = findViewById(IdRes.privacy_policy);
		// Shown in every region whenever a URL is set.
		if (!TextUtils.isEmpty(privacyPolicyUrl)){
			privacyPolicy.setText(privacyPolicyText);
			privacyPolicy.setOnClickListener(this);
			privacyPolicy.setVisibility(View.VISIBLE);
		}else {
			privacyPolicy.setVisibility(View.GONE);
		}

		TextView disclaimer = findViewById(IdRes.text_disclaimer);
		if (!TextUtils.isEmpty(disclaimerText)){
			disclaimer.setText(disclaimerText);
			disclaimer.setOnClickListener(this);
			disclaimer.setVisibility(View.VISIBLE);
		}else {
			disclaimer.setVisibility(View.GONE);
		}

		// 设置点击外部区域是否关闭对话框
		setCanceledOnTouchOutside(false);

		// Show and dismiss events come back to this object, which forwards them to the static
		// listener only when an activity is attached.
		this .setOnDismissListener(this);
		this .setOnShowListener(this);
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (this.activity!=null) {
			if (XTranspantActivity.privacyListener != null) {
				XTranspantActivity.privacyListener.onPrivacyDialogDismiss();
			}
			// Finishing the host after the notification ends the activity together with the sheet.
			this.activity.finish();
		}
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		if (this.activity!=null) {
			if (XTranspantActivity.privacyListener != null) {
				XTranspantActivity.privacyListener.onPrivacyDialogShow();
			}
		}
	}
}
