/*
 * Handles the two taps of the toast popup: clickType 0 is the toast itself, any other value is its
 * close button. Both dismiss the popup through ToastFloatController and report a
 * cashier_item_click event with category toast and the card id. A toast tap also follows the
 * card's jump between those two steps.
 */
package com.iap.common.floating;

import android.view.View;

import com.iap.common.floating.model.FloatCard;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.model.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastFloatClickListener implements View.OnClickListener {

	/**
	 * 0 for the toast body; any other value acts as the close button.
	 */
	public final int clickType;

	public final ToastFloatController owner;

	public ToastFloatClickListener(ToastFloatController owner, int clickType) {
		this.clickType = clickType;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (clickType == 0) {
			ToastFloatController toastFloatController = owner;

			toastFloatController.dismissFloatView();

			// The card is read from the controller after dismissFloatView, so it must still be set
			// at that point.
			FloatCard cashierCard = toastFloatController.cashierCard;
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
				logParams.put("cashier_page_category", "toast");
				logParams.put("cashier_card_id", toastFloatController.cashierCard.id);
				logParams.put("item_type", "toast");
				AnalyticsTracker.instance.trackEvent("cashier_item_click", logParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		ToastFloatController toastFloatController = owner;

		// A close tap only dismisses and follows no jump.
		toastFloatController.dismissFloatView();

		JSONObject logParams = new JSONObject();
		try {
			logParams.put("event_name", "cashier_item_click");
			logParams.put("cashier_page_type", "float_popup");
			logParams.put("cashier_page_category", "toast");
			logParams.put("cashier_card_id", toastFloatController.cashierCard.id);
			logParams.put("item_type", "close_button");
			AnalyticsTracker.instance.trackEvent("cashier_item_click", logParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
