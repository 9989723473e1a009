/*
 * Robolectric tests for the two dialogs of the transparent host activity: a feedback dialog
 * started through XTranspantActivity.open and a privacy dialog started with a dialog_type extra.
 * setUp installs static listeners that append each callback as a string to events, and tearDown
 * clears them so no later test reports into this list. Each test builds the activity from an
 * intent, idles the main looper so the dialog shows, clicks the dialog's views and then checks the
 * exact callback order and that the activity is finishing.
 */
package com.xiaomi.xout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class XoutDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // A choice is recorded as code, colon, text, so an empty text gives for example "12:" and
        // a cancel gives "-1:".
        XTranspantActivity.dislikeListener = new DislikeListener() {
            @Override public void onDislikeSelected(int code, String text) { events.add(code + ":" + text); }
            @Override public void onDislikeShow() { events.add("show"); }
            @Override public void onDislikeDismiss() { events.add("dismiss"); }
        };
        XTranspantActivity.privacyListener = new PrivacyDialogListener() {
            @Override public void onPrivacyDialogShow() { events.add("privacy show"); }
            @Override public void onPrivacyDialogDismiss() { events.add("privacy dismiss"); }
        };
    }

    @After
    public void tearDown() {
        XTranspantActivity.dislikeListener = null;
        XTranspantActivity.privacyListener = null;
    }

    /**
     * Runs queued main-looper tasks so posted dialog and activity work has finished before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the host the way open() does and returns its feedback dialog. */
    private ActivityController<XTranspantActivity> openFeedback() {
        // The intent that open started is taken from the shadow application and fed to
        // buildActivity, so the activity sees exactly the extras open put on it.
        XTranspantActivity.open(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<XTranspantActivity> controller =
                Robolectric.buildActivity(XTranspantActivity.class, started).setup();
        idle();
        return controller;
    }

    private static FeedbackDialog feedbackDialog() {
        // The cast holds only while the feedback dialog is the last dialog shown in the test.
        return (FeedbackDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickRow(FeedbackDialog dialog, int row) {
        // Rows sit in itemContainer in the same order as items, so clicking row n is checked
        // through items.get(n).
        dialog.itemContainer.getChildAt(row).performClick();
    }

    @Test
    public void feedbackFromStartReportsChoiceAndTextThenCloses() {
        ActivityController<XTranspantActivity> controller = openFeedback();
        FeedbackDialog dialog = feedbackDialog();
        assertTrue(dialog.isShowing());
        assertEquals("show", events.get(0));
        // Submit stands whole on the 320x470 dp screen, below the six rows and the text box
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a wholly hidden view; equal heights then show
        // that no part of the button is cut off.
        assertTrue(dialog.submitButton.getGlobalVisibleRect(shown));
        assertEquals(dialog.submitButton.getHeight(), shown.height());

        // The labels come from a string array resource, and the six rows must match its length.
        String[] labels = app.getResources().getStringArray(ArrayRes.xout_feedback_content);
        assertEquals(6, dialog.itemContainer.getChildCount());
        assertEquals(labels.length, dialog.items.size());
        // The first child of each row is taken to be its label.
        TextView thirdLabel = (TextView) ((android.view.ViewGroup) dialog.itemContainer.getChildAt(2)).getChildAt(0);
        assertEquals(labels[2], thirdLabel.getText().toString());
        // The counter shows the typed length over the 80-character limit.
        assertEquals("0/80", dialog.charCountView.getText().toString());

        clickRow(dialog, 2);
        assertTrue(dialog.items.get(2).selected);
        assertTrue(dialog.submitButton.isEnabled());

        StringBuilder longText = new StringBuilder();
        // 100 letters cycling from a to z, 20 more than the limit, so the field must keep only the
        // first 80.
        for (int i = 0; i < 100; i++) longText.append((char) ('a' + i % 26));
        dialog.inputEditText.setText(longText);
        assertEquals(longText.substring(0, 80), dialog.inputEditText.getText().toString());
        assertEquals("80/80", dialog.charCountView.getText().toString());

        dialog.submitButton.performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Row 2 reports code 14 with the truncated text, placed between show and dismiss.
        assertEquals(List.of("show", "14:" + longText.substring(0, 80), "dismiss"), events);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void categoryClicksAreSingleChoiceAndNothingSelectedKeepsSubmitOff() {
        openFeedback();
        FeedbackDialog dialog = feedbackDialog();
        assertFalse(dialog.submitButton.isEnabled());

        // Choosing row 5 clears row 0, and clicking the chosen row again clears it, leaving
        // nothing selected and submit disabled.
        clickRow(dialog, 0);
        clickRow(dialog, 5);
        assertFalse(dialog.items.get(0).selected);
        assertTrue(dialog.items.get(5).selected);
        clickRow(dialog, 5);
        assertFalse(dialog.items.get(5).selected);
        assertFalse(dialog.submitButton.isEnabled());

        // Empty text is reported as it is, beside the chosen code.
        clickRow(dialog, 1);
        dialog.submitButton.performClick();
        idle();
        assertEquals(List.of("show", "12:", "dismiss"), events);
    }

    @Test
    public void cancelReportsDismissThenMinusOne() {
        ActivityController<XTranspantActivity> controller = openFeedback();
        FeedbackDialog dialog = feedbackDialog();
        clickRow(dialog, 3);
        // Cancel reports dismiss first and then -1 with empty text, the reverse of submit's order,
        // even though row 3 was chosen.
        dialog.cancelButton.performClick();
        idle();
        assertEquals(List.of("show", "dismiss", "-1:"), events);
        assertTrue(controller.get().isFinishing());
    }

    /**
     * The region property is overridden before the activity is created, because what the dialog
     * shows differs between RU and other regions; every text and URL extra is put on the intent
     * directly.
     */
    private ActivityController<XTranspantActivity> openPrivacy(String region, String policyUrl, String disclaimer) {
        ShadowSystemProperties.override("ro.miui.region", region);
        Intent intent = new Intent(app, XTranspantActivity.class)
                .putExtra("dialog_type", "privacy")
                .putExtra("token", "tok-123")
                .putExtra("advertiser_info", "https://advertiser.example/info")
                .putExtra("privacy_policy", policyUrl)
                .putExtra("text_token", "Copy token")
                .putExtra("text_advertiser_info", "About the advertiser")
                .putExtra("text_privacy_policy", "Privacy policy")
                .putExtra("text_disclaimer", disclaimer)
                .putExtra("text_close", "Close");
        ActivityController<XTranspantActivity> controller =
                Robolectric.buildActivity(XTranspantActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Finds the view in whichever dialog was shown last.
     */
    private static TextView view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void privacyDialogShowsInfoAndReportsUserChoices() {
        ActivityController<XTranspantActivity> controller =
                openPrivacy("RU", "https://policy.example/privacy", "Ads are chosen for you.");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertEquals(List.of("privacy show"), events);
        assertEquals("Close", view(IdRes.close).getText().toString());
        assertEquals("About the advertiser", view(IdRes.advertiser_info).getText().toString());
        assertEquals("Copy token", view(IdRes.copy_token).getText().toString());
        assertEquals("Privacy policy", view(IdRes.privacy_policy).getText().toString());
        assertEquals("Ads are chosen for you.", view(IdRes.text_disclaimer).getText().toString());

        // Copy token puts the token extra on the system clipboard as the first item of the primary
        // clip.
        view(IdRes.copy_token).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tok-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Each link starts an ACTION_VIEW intent with its URL, read back in order from the
        // shadow's queue of started activities.
        view(IdRes.privacy_policy).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://policy.example/privacy", opened.getDataString());
        view(IdRes.advertiser_info).performClick();
        assertEquals("https://advertiser.example/info", shadowOf(app).getNextStartedActivity().getDataString());

        // Close reports the dismiss and finishes the host activity.
        view(IdRes.close).performClick();
        idle();
        assertEquals(List.of("privacy show", "privacy dismiss"), events);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void privacyDialogOutsideRuHidesAdvertiserAndTokenAndEmptyTexts() {
        // Outside RU the advertiser and token rows are gone even though their texts are set, and
        // the policy and disclaimer rows are gone because their texts are empty; close stays
        // visible.
        openPrivacy("DE", "", "");
        assertEquals(View.GONE, view(IdRes.advertiser_info).getVisibility());
        assertEquals(View.GONE, view(IdRes.copy_token).getVisibility());
        assertEquals(View.GONE, view(IdRes.privacy_policy).getVisibility());
        assertEquals(View.GONE, view(IdRes.text_disclaimer).getVisibility());
        assertEquals(View.VISIBLE, view(IdRes.close).getVisibility());
        // An empty URL opens nothing.
        PrivacyDialog.openUrl(app, "");
        // Returns null when nothing was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
