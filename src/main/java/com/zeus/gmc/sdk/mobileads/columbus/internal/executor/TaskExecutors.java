/*
 * One shared cached thread pool for background work such as uploads and image downloads.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final Executor ioExecutor = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }
}
