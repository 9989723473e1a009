/*
 * Process-wide pool of eight worker threads; tasks submitted beyond eight wait in its queue.
 */
package com.iap.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadPools {

    public final static ExecutorService executor = Executors.newFixedThreadPool(8);

}
