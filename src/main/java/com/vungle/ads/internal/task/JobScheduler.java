/*
 * Takes JobInfo jobs to execute and cancels pending ones by their tag string.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface JobScheduler {
    void cancelPendingJob(@NotNull String tag);

    void execute(@NotNull JobInfo jobInfo);
}
