/*
 * Builds and runs the dislike-feedback sheet that XTranspantActivity shows. onCreate sizes the
 * window for the current orientation, builds one row for each string in the feedback array, and
 * wires CategoryClickListener and CharLimitWatcher to the shared public fields. The fields items,
 * maxLength, activity and host must be set before show(), because onCreate reads them. Submit
 * reports the selected reason code and the typed text through the static dislike listener. Any
 * dismissal then notifies that listener and finishes the host activity, and if nothing was
 * submitted it also reports code -1 with empty text.
 */
package com.xiaomi.xout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class FeedbackDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    public LinearLayout itemContainer;
    public Button cancelButton;
    public Button submitButton;
    /**
     * Index i here and child i of itemContainer describe the same row.
     */
    public ArrayList<FeedbackItem> items;
    public EditText inputEditText;
    public TextView charCountView;
    public String[] contentTexts;
    public int[] contentCodes;
    /**
     * The character cap that CharLimitWatcher enforces and the counter shows; XTranspantActivity
     * sets it to 80.
     */
    public int maxLength;
    /**
     * False until submit is pressed; true stops onDismiss from reporting the cancel code.
     */
    public boolean submitted;

    /**
     * Both fields point at the hosting activity. activity supplies resources and the context for
     * each row view, while host gates the listener callbacks and is the activity finished on
     * dismiss.
     */
    public XTranspantActivity activity;
    public XTranspantActivity host;

    public FeedbackDialog(Context context,int theme) {
        super(context, theme);
    }

    /**
     * Converts dp to pixels with the activity's display density; for example, at density 2.75,
     * 24dp gives 66 px.
     */
    public final int dpToPx(float dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }


    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.dialog_cancle_btn) {
            dismiss();
        } else if (id == IdRes.dialog_submit_btn) {
            // Without a host nothing is reported, but the dialog still closes as submitted.
            if (host!=null) {
                for (int i = 0; i < items.size(); i++) {
                    FeedbackItem feedbackItem = items.get(i);
                    // Submit is enabled only while exactly one row is selected, so this loop
                    // reports that one row's code together with the full input text.
                    if (feedbackItem.selected) {
                        int code = feedbackItem.code;
                        String text = inputEditText.getText().toString();
                        if (XTranspantActivity.dislikeListener != null) {
                            XTranspantActivity.dislikeListener.onDislikeSelected(code, text);
                        }
                    }
                }
            }
            // Set before dismiss() so that onDismiss already sees it.
            submitted=true;
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_feedback_layout);

        // 设置窗口样式
        Window window = getWindow();
        if (window != null) {
            // Starts as wrap-content. The orientation branch below overrides it, and an
            // orientation other than the two handled keeps this size.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(StyleRes.dialogAnimation);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null){
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int orientation = activity.getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    // Landscape gives a centred column 392dp wide, for example 1078 px at density
                    // 2.75, stretching the full height.
                    lp.width = dpToPx(392);
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                dialogWindow.setAttributes(lp);
            }
        }

        itemContainer = findViewById(IdRes.selected_content_layout);
        cancelButton = findViewById(IdRes.dialog_cancle_btn);
        submitButton = findViewById(IdRes.dialog_submit_btn);
        inputEditText = findViewById(IdRes.input_et);
        charCountView = findViewById(IdRes.char_tv);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Disabled until a row is selected; CategoryClickListener turns it on and off.
        submitButton.setEnabled(false);

        // Shows the starting count, for example 0/80, before any edit fires the watcher.
        charCountView.setText(inputEditText.getText().length() + "/" + maxLength);
        inputEditText.addTextChangedListener(new CharLimitWatcher(this));

        contentTexts = this.activity.getResources().getStringArray(ArrayRes.xout_feedback_content);
        // Codes pair with the array strings by index. A string past the sixth keeps code 0, and
        // surplus codes go unused.
        contentCodes = new int[] {11,12,14,17,18,16};

        for (int i = 0; i < contentTexts.length; i++) {
            FeedbackItem item = new FeedbackItem();
            item.content = contentTexts[i];
            if (i<contentCodes.length)
                item.code = contentCodes[i];
            item.selected=false;
            items.add(item);

            // Create a new RelativeLayout for each content item
            RelativeLayout itemLayout = new RelativeLayout(activity);
            itemLayout.setId(View.generateViewId());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            itemLayout.setLayoutParams(layoutParams);
            itemLayout.setPadding(0, dpToPx(16), 0, dpToPx(16)); // Set padding to 16dp
            itemLayout.setGravity(Gravity.CENTER_VERTICAL); // Center vertically

            // The listener captures index i, which must match the row's position in itemContainer
            // and in items.
            itemLayout.setOnClickListener(new CategoryClickListener(this, i));

            // Create and add TextView to the RelativeLayout
            TextView textView = new TextView(activity);
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // 设置右侧 margin，为图标留出空间
            textViewParams.setMarginEnd(dpToPx(72));
            textView.setLayoutParams(textViewParams);
            textView.setText(item.content);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setTextColor(ContextCompat.getColor(activity,ColorRes.feedback_title_color));
            textView.setMaxLines(1); // 设置最大行数为1
            textView.setEllipsize(TextUtils.TruncateAt.END); // 设置超出部分用省略号表示
            itemLayout.addView(textView);

            ImageView imageView = new ImageView(activity);
            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                    dpToPx(24), dpToPx(24)
            );
            // Pins the 24dp icon to the row's end. The 72dp end margin on the text keeps long
            // labels from running under the icon.
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            imageView.setLayoutParams(imageViewParams);
            imageView.setImageResource(DrawableRes.unselected_icon);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            itemLayout.addView(imageView);

            // Add the item layout to the container
            itemContainer.addView(itemLayout);
        }

        // Announces the sheet only when there is a host; without one, no listener callbacks fire
        // at all.
        if (host!=null) {
            if (XTranspantActivity.dislikeListener != null) {
                XTranspantActivity.dislikeListener.onDislikeShow();
            }
        }

        // Registered on the dialog itself so that cancel, submit, back and other dismissals all
        // pass through onDismiss.
        this.setOnDismissListener(this);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (host!=null) {
            if (XTranspantActivity.dislikeListener != null) {
                XTranspantActivity.dislikeListener.onDislikeDismiss();
            }
            // onDislikeDismiss is sent before the -1 selection, so a listener sees the close
            // before the cancel code.
            host.finish();
            if (!submitted){
                if (XTranspantActivity.dislikeListener != null) {
                    XTranspantActivity.dislikeListener.onDislikeSelected(-1, "");
                }
            }
        }
    }
}
