// Stands in for kotlinx-serialization-json 1.6.3's AbstractJsonTreeEncoder, internal there: its tag
// stack (a) and putElement (N), which com.google.firebase.datastorage.a_2 (kind 26) uses to put an
// encoded node under the current tag.
package kotlinx.serialization.json.internal

import kotlinx.serialization.json.JsonElement

abstract class x {
    @JvmField
    val a = ArrayList<String>()

    abstract fun N(key: String, element: JsonElement)
}
