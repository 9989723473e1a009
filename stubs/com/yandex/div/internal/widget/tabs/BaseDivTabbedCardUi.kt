// Stands in for a Yandex DivKit internal (not served), which the project doesn't have: only the members that the merged
// callback com.google.firebase.crashlytics.internal.common.h calls. Nothing in the project creates them, so each does
// nothing here.
package com.yandex.div.internal.widget.tabs

class BaseDivTabbedCardUi {
    interface Input<TAB, ACTION> {
        fun getTabs(): List<TAB>
    }
}
