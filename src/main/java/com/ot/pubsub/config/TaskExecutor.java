package com.ot.pubsub.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one thread that does the SDK's database work, so inserts and reads never overlap. */
public final class TaskExecutor {
    private static ExecutorService executor;

    private TaskExecutor() {
    }

    public static synchronized void initialize() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static void execute(Runnable task) {
        initialize();
        executor.execute(task);
    }
}
