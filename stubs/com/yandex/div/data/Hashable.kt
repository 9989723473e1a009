// Stands in for DivKit's com.yandex.div.data.Hashable (Yandex DivKit is not served).
package com.yandex.div.data

interface Hashable {
    fun hash(): Int
}
