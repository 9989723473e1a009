// Stand-in for internal classes of the Maticoo ad SDK (relocated as com.vallania), which the project doesn't have: only
// the members that the merged callback com.google.firebase.crashlytics.internal.common.h calls, each doing nothing here.
package com.vallania.sdk.okhttp3

class d

class n

class p {
    companion object {
        @JvmStatic
        fun a(target: n?, input: d?): p? = null
    }
}

interface o {
    fun a(input: d?): p?
}
