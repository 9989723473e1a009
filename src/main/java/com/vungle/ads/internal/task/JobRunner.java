/*
 * Executes one job from its Bundle, given the scheduler, and returns an int result.
 */
package com.vungle.ads.internal.task;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface JobRunner {
    int onRunJob(@NotNull Bundle bundle, @NotNull JobScheduler jobScheduler);
}
