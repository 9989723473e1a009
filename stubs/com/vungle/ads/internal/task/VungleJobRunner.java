// Stand-in for the Vungle ad SDK's job runner (SDK not served): runs each job's runner, made by the
// JobCreator from its tag, on the executor at the job's thread priority, after the job's delay;
// cancelPendingJob drops the jobs of a tag that wait for their delay.
package com.vungle.ads.internal.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.Executor;

public class VungleJobRunner implements JobScheduler {
    private final JobCreator creator;
    private final Executor executor;
    private final ThreadPriorityProvider priorityProvider;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VungleJobRunner(JobCreator creator, Executor executor, ThreadPriorityProvider priorityProvider) {
        this.creator = creator;
        this.executor = executor;
        this.priorityProvider = priorityProvider;
    }

    @Override
    public void execute(JobInfo jobInfo) {
        Runnable run = () -> executor.execute(() -> {
            Process.setThreadPriority(priorityProvider.makeAndroidThreadPriority(jobInfo));
            try {
                creator.create(jobInfo.jobTag).onRunJob(jobInfo.extras, this);
            } catch (JobException e) {
                Log.e("VungleJobRunner", "cannot create job " + jobInfo.jobTag, e);
            }
        });
        if (jobInfo.delayMillis > 0) {
            handler.postAtTime(run, jobInfo.jobTag, android.os.SystemClock.uptimeMillis() + jobInfo.delayMillis);
        } else {
            run.run();
        }
    }

    @Override
    public void cancelPendingJob(String tag) {
        handler.removeCallbacksAndMessages(tag);
    }
}
