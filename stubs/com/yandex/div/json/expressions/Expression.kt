// Stands in for DivKit's com.yandex.div.json.expressions.Expression (Yandex DivKit is not served):
// only constant expressions, which hold their value.
package com.yandex.div.json.expressions

class Expression<T : Any> private constructor(val value: T) {

    companion object {
        @JvmStatic
        fun <T : Any> constant(value: T): Expression<T> = Expression(value)
    }
}
