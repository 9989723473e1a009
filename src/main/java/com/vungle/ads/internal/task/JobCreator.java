/*
 * A factory that turns a job tag into its JobRunner and declares JobException for failures.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface JobCreator {
    @NotNull
    JobRunner create(@NotNull String jobTag) throws JobException;
}
