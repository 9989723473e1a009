/*
 * Binds a NestedScrollView holding one TextView, both found by binding tag because no id table is
 * given. Each rebind pass whose dirty flags hit mask 3 hands TextViewBindingAdapter a null text
 * for that view.
 */
package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class NestedTextBinding extends ViewDataBinding {
    /**
     * The -1 is set after super() returns and is then replaced by 2 in the constructor body.
     */
    public long mDirtyFlags = -1;

    public NestedTextBinding(View view) {
        this(view, mapBindings(null, view, 2, null, null));
    }

    private NestedTextBinding(View view, Object[] bindings) {
        super(null, view, 0);
        ((NestedScrollView) bindings[0]).setTag(null);
        TextView textView = (TextView) bindings[1];
        this.textView = textView;
        textView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Sets value 2. executeBindings() tests mask 3, and 2 & 3 = 2 is nonzero, so the first pass reaches
            // TextViewBindingAdapter.setText.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public final TextView textView;

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Reading and clearing under one lock means that a flag set after this snapshot
            // survives for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
