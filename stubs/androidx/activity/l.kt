// Stands in for androidx.activity's private ComponentActivity.ReportFullyDrawnExecutor (not public in
// androidx.activity 1.8.0): the executor that runs the "report fully drawn" task, implemented by n.
package androidx.activity

import java.util.concurrent.Executor

interface l : Executor
