// Stands in for Firebase's internal JavaDataStorage (firebase-common is not served), whose static a(...)
// the merged lambda com.google.firebase.datastorage.a_2 (kind 0) calls. Nothing in this project creates
// it, so a(...) is the least that compiles and does nothing.
package com.google.firebase.datastorage

import android.content.Context

class JavaDataStorage {
    companion object {
        @JvmStatic
        fun a(storage: JavaDataStorage, context: Context) {}
    }
}
