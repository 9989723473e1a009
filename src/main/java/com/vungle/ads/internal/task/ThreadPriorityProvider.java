/*
 * Chooses an Android thread priority value for a given JobInfo.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface ThreadPriorityProvider {
    int makeAndroidThreadPriority(@NotNull JobInfo jobInfo);
}
