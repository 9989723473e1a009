/*
 * Handles a tap on one feedback row and keeps at most one FeedbackItem selected. It walks the
 * dialog's rows in step with its items list, toggles the tapped row, clears every other row,
 * redraws each row's icon and ties the submit button to the tapped row's new state.
 */
package com.xiaomi.xout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class CategoryClickListener implements View.OnClickListener {

    public final int position;

    public final FeedbackDialog dialog;

    public CategoryClickListener(FeedbackDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        for (int i = 0; i < dialog.itemContainer.getChildCount(); i++) {
            View child = dialog.itemContainer.getChildAt(i);
            // Row i and items.get(i) must be the same entry, which holds because onCreate adds
            // both in the same order.
            FeedbackItem item = dialog.items.get(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    View iconChild = group.getChildAt(j);
                    if (iconChild instanceof ImageView) {
                        ImageView icon = (ImageView) iconChild;
                        // The toggle runs once for each ImageView in a row, so each row needs
                        // exactly one icon. Tapping the row that is already selected deselects it
                        // and disables submit.
                        if (i == position) {
                            // 当前点击的内容选中状态取反
                            item.selected = !item.selected;
                            dialog.submitButton.setEnabled(item.selected);
                        } else {
                            // 其他内容未选中
                            item.selected = false;
                        }
                        // 设置图标
                        icon.setImageResource(item.selected ? DrawableRes.selected_icon : DrawableRes.unselected_icon);
                    }
                }
            }
        }
    }
}
