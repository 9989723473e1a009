/*
 * Hosts the feedback and privacy dialogs in an activity whose action bar is hidden. Intent extras
 * with dialog_type set to privacy fill a PrivacyDialog. Any other intent, including the one open()
 * sends, builds a FeedbackDialog. The static listeners are shared by every instance and dialog,
 * and each dialog finishes the activity when it is dismissed.
 */
package com.xiaomi.xout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class XTranspantActivity extends AppCompatActivity {

	/**
	 * Static, so the dialogs reach them without a reference; they stay set across instances until
	 * they are replaced.
	 */
	public static DislikeListener dislikeListener;
	public static PrivacyDialogListener privacyListener;

	public static void open(Context context){
		Intent it = new Intent(context, XTranspantActivity.class);
		// Needed when the context is not an activity, such as an application context.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		if (getIntent()!=null && getIntent().getExtras()!=null){

			Bundle bundle = getIntent().getExtras();

			if ("privacy".equals(bundle.getString("dialog_type"))){
				String token=(bundle.getString("token"));
				String advertiser_info=(bundle.getString("advertiser_info"));
				String privacy_policy=(bundle.getString("privacy_policy"));

				String text_token=(bundle.getString("text_token"));
				String text_advertiser_info=(bundle.getString("text_advertiser_info"));
				String text_privacy_policy=(bundle.getString("text_privacy_policy"));

				String text_disclaimer=(bundle.getString("text_disclaimer"));

				String text_close=(bundle.getString("text_close"));

				// Theme 0 selects the context's default dialog theme. Every field is set before
				// show() because onCreate reads them.
				PrivacyDialog dialog = new PrivacyDialog(this, 0);
				dialog.token = token;
				dialog.advertiserUrl = advertiser_info;
				dialog.privacyPolicyUrl = privacy_policy;
				dialog.tokenText = text_token;
				dialog.advertiserText = text_advertiser_info;
				dialog.privacyPolicyText = text_privacy_policy;
				dialog.disclaimerText = text_disclaimer;
				dialog.closeText = text_close;
				dialog.activity = this;
				dialog.show();
				// Returning here skips the feedback dialog below.
				return;
			}
		}

		FeedbackDialog feedbackDialog = new FeedbackDialog(this, 0);
		feedbackDialog.items = new ArrayList<>();
		// Limits feedback input to 80 characters, which is also the counter's denominator.
		feedbackDialog.maxLength = 80;
		feedbackDialog.submitted = false;
		feedbackDialog.activity = this;
		feedbackDialog.host = this;
		feedbackDialog.show();
	}

	/**
	 * 配置变化（如屏幕旋转）时关闭
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		finish();
	}
}
