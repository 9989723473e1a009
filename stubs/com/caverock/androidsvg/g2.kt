// Stands in for AndroidSVG's SVG attribute enum (SVGParser's attribute lookup; AndroidSVG is not
// served): a(name) gives the attribute of that local name, or UNSUPPORTED.
package com.caverock.androidsvg

enum class g2 {
    x, y, width, height, d, fill, stroke, transform, UNSUPPORTED;

    companion object {
        @JvmStatic
        fun a(name: String): g2 = entries.firstOrNull { it.name == name } ?: UNSUPPORTED
    }
}
