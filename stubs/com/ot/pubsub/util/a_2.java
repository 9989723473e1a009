// Stands in for the PubSub SDK's advertising-id service connection (not served): l() waits up to 10 s for the
// bound service's binder and returns it, or null.
package com.ot.pubsub.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class a_2 implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    public a_2(int kind) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public IBinder l() throws InterruptedException {
        return binders.poll(10, TimeUnit.SECONDS);
    }
}
