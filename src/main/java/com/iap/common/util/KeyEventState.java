package com.iap.common.util;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Per-root state of CommonUtils.dispatchUnhandledKey, kept as a view tag: the views with
 * listeners, the keys captured on key down and the last event seen.
 */
public final class KeyEventState {
    public ArrayList<WeakReference<View>> viewsWithListeners;
    public SparseArray<WeakReference<View>> capturedKeys;
    public WeakReference<KeyEvent> lastEvent;
}
