/*
 * Wraps a Kotlin function as a LiveData Observer that passes on each value unchanged. equals and
 * hashCode go by the wrapped function, so two such observers built around the same function count
 * as equal.
 */
package com.mm.mapcompass

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] that forwards every change to the wrapped [function].
 */
class FunctionObserver(private val function: (Any?) -> Unit, private val mode: Int) : Observer<Any?>, FunctionAdapter {

    constructor(function: (Any?) -> Unit) : this(function, 2)

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Equality holds against any Observer that is also a FunctionAdapter with an equal
        // delegate, even if it is not this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash is taken from the function, which matches the equals rule above.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
