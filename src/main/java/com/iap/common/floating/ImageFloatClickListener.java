/*
 * Handles the two taps of the image popup: clickType 0 is the picture, any other value is the
 * close button. Both close the popup through ImageFloatController.dismissFloatView and then report
 * a cashier_item_click event with the card id. A picture tap also follows the card's jump between
 * those two steps.
 */
package com.iap.common.floating;

import android.view.View;

import com.iap.common.floating.model.FloatCard;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.model.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageFloatClickListener implements View.OnClickListener {

	/**
	 * 0 for the picture; any other value acts as the close button.
	 */
	public final int clickType;

	public final ImageFloatController owner;

	public ImageFloatClickListener(ImageFloatController owner, int clickType) {
		this.clickType = clickType;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (clickType == 0) {
			ImageFloatController imageFloatController = owner;

			// Dismiss comes first; the card is read afterwards, which works because
			// dismissFloatView leaves cashierCard set.
			imageFloatController.dismissFloatView();

			FloatCard cashierCard = imageFloatController.cashierCard;
			// jumpType 2 opens jumpUrl through FloatStateHolder and 1 opens it in the panel.
			// Any other value only dismisses and logs.
			switch (cashierCard.jumpType) {
				case 2:
					FloatStateHolder.instance.open(cashierCard.jumpUrl);
					break;
				case 1:
					PanelFloatHolder.instance.openPanel(cashierCard.jumpUrl);
					break;
			}

			// On a JSONException the trace is printed and no event is sent; the dismiss and the
			// jump have already happened.
			JSONObject logParams = new JSONObject();
			try {
				logParams.put("event_name", "cashier_item_click");
				logParams.put("cashier_page_type", "float_popup");
				logParams.put("cashier_page_category", "image");
				logParams.put("cashier_card_id", imageFloatController.cashierCard.id);
				logParams.put("item_type", "image");
				AnalyticsTracker.instance.trackEvent("cashier_item_click", logParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		ImageFloatController imageFloatController = owner;

		// A close tap only dismisses and follows no jump.
		imageFloatController.dismissFloatView();

		JSONObject logParams = new JSONObject();
		try {
			logParams.put("event_name", "cashier_item_click");
			logParams.put("cashier_page_type", "float_popup");
			logParams.put("cashier_page_category", "image");
			logParams.put("cashier_card_id", imageFloatController.cashierCard.id);
			logParams.put("item_type", "close_button");
			AnalyticsTracker.instance.trackEvent("cashier_item_click", logParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
