package com.vallania.sdk.base.common;

/**
 * Ends a RedirectResolveTask that ran past its time: onCancelled then hands on the url reached.
 */
final class TimeoutRunnable implements Runnable {
    private final RedirectResolveTask task;

    TimeoutRunnable(RedirectResolveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.timedOut = true;
        task.cancel(true);
    }
}
