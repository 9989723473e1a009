/*
 * Implements a one-argument function whose body is picked by a code fixed at construction, casting
 * the captured value and the argument to the types that body expects. Codes 0 to 16 hand both to
 * static helpers. The higher codes render strings, fill serial descriptor builders, append to a
 * list or store a JSON node. A captured value or argument of the wrong type fails its cast with
 * ClassCastException. Any code above 26, and any negative code, reaches the last branch, which
 * writes the argument into the captured reference holder.
 */
package com.google.firebase.datastorage

import android.content.Context

import com.inmobi.media.Eh
import com.inmobi.media.Ff
import com.inmobi.media.I2
import com.inmobi.media.Na
import com.inmobi.media.Pe
import com.inmobi.media.S5
import com.inmobi.media.W
import com.inmobi.media.X5
import com.inmobi.media.Z
import com.inmobi.media.a2
import com.inmobi.media.c6
import com.inmobi.media.ee
import com.inmobi.media.gi
import com.inmobi.media.hf
import com.inmobi.media.jb
import com.inmobi.media.kb
import com.inmobi.media.kk
import com.inmobi.media.la
import com.inmobi.media.o4
import com.inmobi.media.t5
import com.inmobi.media.t7
import com.inmobi.media.ve
import com.inmobi.media.xa
import com.inmobi.media.zc

import java.util.ArrayList

import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.m1
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.x

import org.json.JSONObject

// One function object shared by several lambdas: [b] selects the body, [c] holds the captured value.
@OptIn(InternalSerializationApi::class)
class a_2(@JvmField val c: Any, @JvmField val b: Int) : (Any?) -> Any? {
	/**
	 * Branches that only have side effects end in Unit, so every call returns a value.
	 */
	override fun invoke(p1: Any?): Any? = when(b) {
		0 -> JavaDataStorage.a(c as JavaDataStorage, p1 as Context)
		1 -> Eh.a(c as Set<*>, p1 as o4)
		2 -> Na.a(c as Na, p1 as I2)
		3 -> S5.a(c as S5, p1 as JSONObject)
		4 -> X5.a(c as X5, p1 as JSONObject)
		5 -> Z.a(c as Z, p1 as W)
		6 -> a2.a(c as a2, p1 as c6)
		// Here, as in codes 10 and 14, the captured value is cast to a different class from the
		// one whose helper is called.
		7 -> ee.a(c as ve, p1 as Short)
		8 -> gi.a(c as gi, p1 as Boolean)
		9 -> hf.a(c as hf, p1 as Throwable)
		10 -> jb.a(c as kb, p1 as W)
		11 -> kk.a(c as kk, p1 as I2)
		12 -> la.a(c as la, p1 as c6)
		13 -> t5.a(c as t5, p1 as Throwable)
		14 -> t7.a(c as Ff, p1 as gi)
		15 -> xa.a(c as xa, p1 as Pe)
		16 -> zc.a(c as IntArray, p1 as I2)
		// element renderer for a collection's string form
		17 -> if (p1 === c) "(this Collection)" else p1.toString()
		// A non-String argument throws before anything is added to the list.
		18 -> {
			(c as ArrayList<Any>).add(p1 as String)
			Unit
		}
		// renders one type argument: "*", "T", "in T" or "out T"
		19 -> {
			val projection = p1 as KTypeProjection
			val variance = projection.variance
			// A null variance marks a star projection, which has no type to print.
			if (variance == null) {
				"*"
			} else {
				val type = projection.type
				val typeString = type.toString()
				when (variance) {
					KVariance.INVARIANT -> typeString
					KVariance.IN -> "in $typeString"
					KVariance.OUT -> "out $typeString"
				}
			}
		}
		// Codes 20 and 23 do the same thing: they clear the builder's annotations and add no
		// elements.
		20 -> {
			(p1 as ClassSerialDescriptorBuilder).annotations = emptyList()
			Unit
		}
		21 -> {
			val builder = p1 as ClassSerialDescriptorBuilder
			builder.element("type", String.serializer().descriptor)
			builder.element("value",
				buildSerialDescriptor("kotlinx.serialization.Polymorphic<${(c as PolymorphicSerializer<*>).baseClass.simpleName}>", SerialKind.CONTEXTUAL))
			builder.annotations = emptyList()
			Unit
		}
		// "name: serialName" of the element at the given index
		22 -> {
			// The index must be a valid element index, or the lookup throws.
			val index = p1 as Int
			(c as SerialDescriptor).let { "${it.getElementName(index)}: ${it.getElementDescriptor(index).serialName}" }
		}
		23 -> {
			(p1 as ClassSerialDescriptorBuilder).annotations = emptyList()
			Unit
		}
		// "name: serialName" of the element at the given index
		24 -> {
			// The index must be a valid element index, or the lookup throws.
			val index = p1 as Int
			(c as SerialDescriptor).let { "${it.getElementName(index)}: ${it.getElementDescriptor(index).serialName}" }
		}
		25 -> {
			val builder = p1 as ClassSerialDescriptorBuilder
			val serializer = c as m1
			// The order first, second, third fixes these elements at indices 0, 1 and 2 of the
			// descriptor.
			builder.element("first", serializer.a.descriptor)
			builder.element("second", serializer.b.descriptor)
			builder.element("third", serializer.c.descriptor)
			Unit
		}
		26 -> {
			val node = p1 as JsonElement
			(c as x).let { it.N(it.a.last(), node) }
			Unit
		}
		else -> {
			(c as Ref.ObjectRef<JsonElement>).element = p1 as JsonElement
			Unit
		}
	}
}
