/*
 * Caps the feedback text at the dialog's maxLength and updates the counter label after every edit.
 */
package com.xiaomi.xout;

import android.text.Editable;
import android.text.TextWatcher;

public final class CharLimitWatcher implements TextWatcher {

    public final FeedbackDialog dialog;

    public CharLimitWatcher(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}

    @Override
    public final void onTextChanged(CharSequence s, int i, int i1, int i2) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        int length = editable.length();

        // With maxLength 80, pasting up to 95 chars deletes indices 80 to 95. The nested callbacks
        // that the delete and setText trigger then see 80 and skip this branch, and the counter
        // reads 80/80.
        if (length > dialog.maxLength) {
            // 如果输入的文字超过了 maxLength，删除多余的字符
            editable.delete(dialog.maxLength, editable.length());
            dialog.inputEditText.setText(editable);
            // setText moves the cursor, so it is put back at the end of the trimmed text.
            dialog.inputEditText.setSelection(editable.length());
        }

        // 更新字符计数 TextView 的文本内容
        dialog.charCountView.setText(editable.length() + "/" + dialog.maxLength);
    }
}
