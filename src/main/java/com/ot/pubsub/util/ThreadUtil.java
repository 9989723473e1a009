package com.ot.pubsub.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the SDK's file and preference work. */
public final class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadUtil() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
