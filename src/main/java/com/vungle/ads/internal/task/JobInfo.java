package com.vungle.ads.internal.task;

import android.os.Bundle;

/**
 * A job to run: the tag its runner is made from, its extras, its priority and its delay.
 */
public final class JobInfo {
    public final String jobTag;
    public final Bundle extras = new Bundle();
    /** An android.os.Process thread priority. */
    public int priority;
    public long delayMillis;

    public JobInfo(String jobTag) {
        this.jobTag = jobTag;
    }
}
