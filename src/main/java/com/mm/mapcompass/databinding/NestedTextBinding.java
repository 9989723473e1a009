package com.mm.mapcompass.databinding;

import android.support.v4.media.session.b;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.g;

public final class NestedTextBinding extends g {
    /**
     * This initializer runs after super(view, 0) returns and before the rest of the constructor.
     */
    public long mDirtyFlags = -1;

    public NestedTextBinding(View view) {
        // Two slots: 0 is the NestedScrollView root and 1 the TextView. No view is looked up by
        // id.
        this(view, G(view, 2, null, null));
    }

    private NestedTextBinding(View view, Object[] bindings) {
        super(view, 0);
        ((NestedScrollView) bindings[0]).setTag(null);
        TextView textView = (TextView) bindings[1];
        this.textView = textView;
        textView.setTag(null);
        L(view);
        synchronized (this) {
            // Sets value 2. A() tests mask 3, and 2 & 3 = 2 is nonzero, so the first pass reaches
            // b.q.
            mDirtyFlags = 2;
        }
        J();
    }

    public final TextView textView;

    @Override
    public final void A() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Either of the two low bits triggers the call. A value of 4 alone would not, since 4 & 3
        // = 0.
        if ((j & 3) != 0) {
            b.q(this.textView, null);
        }
    }

    @Override
    public final boolean D() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean H(int i, int i2, Object obj) {
        return false;
    }
}
