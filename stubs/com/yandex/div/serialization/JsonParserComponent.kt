// Stands in for DivKit's built-in JSON parser component and parsing context (Yandex DivKit is not
// served): the two entity writers that com.yandex.div2.zy (slide transition) and zz (state) call,
// writing each field into a JSONObject.
package com.yandex.div.serialization

import com.yandex.div2.zy
import com.yandex.div2.zz

import org.json.JSONArray
import org.json.JSONObject

class ParsingContext

val builtInParsingContext = ParsingContext()

class JsonParserComponent {

    val b7: Lazy<SlideTransitionWriter> = lazy { SlideTransitionWriter() }

    val t7: Lazy<StateWriter> = lazy { StateWriter() }
}

val builtInParserComponent = JsonParserComponent()

class SlideTransitionWriter {
    fun b(context: ParsingContext, value: zy): JSONObject = JSONObject().apply {
        value.a?.let { put("distance", it.writeToJSON()) }
        put("duration", value.b.value)
        put("edge", value.c.value.name.lowercase())
        put("interpolator", value.d.value.name.lowercase())
        put("start_delay", value.e.value)
        put("type", "slide")
    }
}

class StateWriter {
    fun a(context: ParsingContext, value: zz): JSONObject = JSONObject().apply {
        value.a?.let { put("animation_in", it.writeToJSON()) }
        value.b?.let { put("animation_out", it.writeToJSON()) }
        value.c?.let { put("div", it.writeToJSON()) }
        put("state_id", value.d)
        value.e?.let { actions -> put("swipe_out_actions", JSONArray(actions.map { it.writeToJSON() })) }
    }
}
