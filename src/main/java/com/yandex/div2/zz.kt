/*
 * Holds two optional fa values, an optional p1, a required string and an optional list, writes
 * itself to JSON through the shared parser component, and computes a sum-based hash once and
 * caches it in f.
 */
package com.yandex.div2

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class zz(
    @JvmField val a: fa?,
    @JvmField val b: fa?,
    @JvmField val c: p1?,
    @JvmField val d: String,
    @JvmField val e: List<g2>?
) : JSONSerializable, Hashable {

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.t7.value.a(builtInParsingContext, this)
    }

    override fun hash(): Int {
        f?.let { return it }
        var result = this::class.hashCode()
        result += (a?.hash() ?: 0)
        result += (b?.hash() ?: 0)
        result += (c?.hash() ?: 0)
        result += d.hashCode()
        // A null list adds nothing. Because the items are added together, the same items in any
        // order give the same hash.
        e?.let {
            for (item in it) {
                result += item.hash()
            }
        }
        f = result
        return result
    }

    @JvmField
    var f: Int? = null
}
