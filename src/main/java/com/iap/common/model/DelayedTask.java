/*
 * Runs one of three steps of moving a billing connection to h5 mode, picked by mode. Mode 0 sets
 * the global mode to h5 and posts mode 2 to the main handler to set up the web bridge. It then
 * waits up to four seconds for the connection's init task and posts mode 1. Mode 1 sets h5Mode and
 * tells the state listener that setup has finished.
 */
package com.iap.common.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.xiaomi.billingclient.api.BillingClientStateListener;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelayedTask implements Runnable {
    public final int mode;
    public final BillingConnection owner;

    public DelayedTask(BillingConnection billingConnection, int i) {
        this.mode = i;
        this.owner = billingConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                final BillingConnection billingConnection = this.owner;
                String str = billingConnection.tag;
                // Set before the wait, so the mode is already h5 while the web view is set up.
                GlobalConfig.config.mode = "h5";
                Handler handler = billingConnection.mainHandler;
                handler.post(new DelayedTask(billingConnection, 2));
                try {
                    // Blocks this thread for up to 4 seconds; a timeout, an interruption or a task
                    // failure is only logged, and mode 1 is still posted.
                    billingConnection.initTask.get(4L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    Log.d(str, "h5 mode task : " + e.getMessage());
                }
                Log.d(str, "h5 mode task finish ");
                // Posted after mode 2 on the same handler, so the listener hears of setup only
                // after the web bridge init has run.
                handler.post(new DelayedTask(billingConnection, 1));
                return;
            case 1:
                BillingConnection connection = this.owner;
                // h5Mode becomes true only after the h5 wait in mode 0.
                connection.h5Mode = true;
                // The owner must also be a LoginSession here, or this cast throws
                // ClassCastException.
                LoginSession loginSession = (LoginSession) connection;
                BillingClientStateListener billingClientStateListener = loginSession.stateListener;
                if (billingClientStateListener != null) {
                    // Reports code 0 even when the wait above timed out.
                    billingClientStateListener.onBillingSetupFinished(loginSession.resultBuilder.setResponseCode(0).setDebugMessage("service bind success").build());
                    return;
                }
                return;
            default:
                BillingConnection billingConnection2 = this.owner;
                billingConnection2.getClass();
                WebBridge webBridge = WebBridgeHolder.bridge;
                Context context = billingConnection2.context;
                MultiCallback multiCallback = new MultiCallback(billingConnection2, 0);
                String str2 = webBridge.tag;
                Log.d(str2, "initH5WebView.listener");
                // webView is read only after init(context), and a mode 0 MultiCallback is then
                // attached as its load listener.
                webBridge.init(context);
                webBridge.webView.setWebViewLoadListener(multiCallback);
                return;
        }
    }
}
