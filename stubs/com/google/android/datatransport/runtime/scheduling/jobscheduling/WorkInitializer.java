// Stands in for Google datatransport's WorkInitializer (not served), whose static b(initializer) (ensure the
// contexts are scheduled) androidx.activity.m kind 18 runs. No transport runs here, so there is nothing to schedule.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public static void b(WorkInitializer initializer) {
    }
}
