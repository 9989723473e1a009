// Stands in for the TradPlus ADX task manager: the handler of its work thread (here the main thread).
package com.tp.adx.sdk.common;

import android.os.Handler;
import android.os.Looper;

public class InnerTaskManager {
    private static final InnerTaskManager INSTANCE = new InnerTaskManager();
    public final Handler threadHandler = new Handler(Looper.getMainLooper());

    public static InnerTaskManager getInstance() {
        return INSTANCE;
    }
}
