// Stands in for the InMobi SDK's RefreshScope (not served): the coroutine scope that RefreshingValue
// runs its refreshes in.
package com.inmobi.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object RefreshScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
