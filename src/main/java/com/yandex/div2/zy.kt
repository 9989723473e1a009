/*
 * Holds one optional hashable value and four expressions, writes itself to JSON through a
 * serializer from the shared parser component, and computes a sum-based hash on the first hash()
 * call and caches it in f.
 */
package com.yandex.div2

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class zy(
    @JvmField val a: sg_2?,
    @JvmField val b: Expression<Long>,
    @JvmField val c: Expression<yy>,
    @JvmField val d: Expression<ia>,
    @JvmField val e: Expression<Long>
) : JSONSerializable, Hashable {

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.b7.value.b(builtInParsingContext, this)
    }

    companion object {
        // Constant expressions created when the class is initialized
        init {
            Expression.constant(200L)
            Expression.constant(yy.BOTTOM)
            Expression.constant(ia.EASE_IN_OUT)
            Expression.constant(0L)
        }
    }

    override fun hash(): Int {
        f?.let { return it }
        // Adds the class hash to each field's hash: a null a adds 0, and the four expressions use
        // hashCode() rather than hash().
        val hash = this::class.hashCode() + (a?.hash() ?: 0) + b.hashCode() + c.hashCode() + d.hashCode() + e.hashCode()
        f = hash
        return hash
    }

    /**
     * Null means the hash has not been computed yet; once set, hash() returns it without reading
     * any field.
     */
    @JvmField
    var f: Int? = null
}
