/*
 * Acts as a read-only property delegate whose value is recomputed by refreshLogic in a coroutine
 * on RefreshScope.scope, so reads return the last stored value without waiting. refreshStarted
 * lets only one refresh run at a time, and the volatile value makes each result visible to reading
 * threads.
 */
package com.inmobi.media

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

class RefreshingValue<T : Any?>(
    initialValue: T,
    private val refreshLogic: () -> T,
    private val refreshOnAccess: Boolean = false,
    refreshOnInit: Boolean = false,
) : ReadOnlyProperty<Any?, T> {

    @Volatile
    private var value: T = initialValue

    private val refreshStarted = AtomicBoolean(false)

    private var refreshing = false

    init {
        if (refreshOnInit) {
            refresh()
        }
    }

    fun refresh() {
        if (refreshStarted.compareAndSet(false, true)) {
            refreshing = true
            RefreshScope.scope.launch {
                try {
                    value = refreshLogic()
                } finally {
                    // allow the next refresh once this one has finished, or failed
                    refreshStarted.set(false)
                }
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // refreshing is only ever set to true, so without refreshOnAccess a read starts a refresh
        // only if none has started yet.
        if (refreshOnAccess || !refreshing) {
            refresh()
        }
        return value
    }
}
