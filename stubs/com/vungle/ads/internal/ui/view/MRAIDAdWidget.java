// Stand-in for the Vungle ad SDK's MRAID ad view, which the project doesn't have: only its deferred
// task, which DelegatingRunnable runs.
package com.vungle.ads.internal.ui.view;

public class MRAIDAdWidget {
    public interface WidgetTask {
        void run();

        static void execute(WidgetTask task) {
            task.run();
        }
    }
}
