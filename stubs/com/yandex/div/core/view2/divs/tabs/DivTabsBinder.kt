// Stands in for a Yandex DivKit internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
// No tabs are bound here, so it gives none.
package com.yandex.div.core.view2.divs.tabs

class DivTabsBinder {
    companion object {
        @JvmStatic
        fun a(tabs: ArrayList<Any?>): List<*> = emptyList<Any?>()
    }
}
