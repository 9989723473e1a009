// Stands in for InMobi SDK internals (not served): the classes whose static a(...) bodies the merged
// lambda com.google.firebase.datastorage.a_2 (kinds 1 to 16) and the merged Runnable androidx.activity.o
// (kinds 7, 8) call, and the types they take. Nothing in this project creates them, so each a(...) is the
// least that compiles and does nothing.
package com.inmobi.media

import org.json.JSONObject

class Eh { companion object { @JvmStatic fun a(set: Set<*>, value: o4) {} } }

class Na { companion object { @JvmStatic fun a(target: Na, value: I2) {} } }

class S5 { companion object { @JvmStatic fun a(target: S5, json: JSONObject) {} } }

class X5 { companion object { @JvmStatic fun a(target: X5, json: JSONObject) {} } }

class Z { companion object { @JvmStatic fun a(target: Z, value: W) {} } }

class a2 {
    companion object {
        @JvmStatic fun a(target: a2, value: c6) {}

        @JvmStatic fun a(target: a2, value: gi, index: Int) {}
    }
}

class ee { companion object { @JvmStatic fun a(target: ve, value: Short) {} } }

class gi { companion object { @JvmStatic fun a(target: gi, value: Boolean) {} } }

class hf { companion object { @JvmStatic fun a(target: hf, error: Throwable) {} } }

class jb { companion object { @JvmStatic fun a(target: kb, value: W) {} } }

class kk { companion object { @JvmStatic fun a(target: kk, value: I2) {} } }

class la {
    companion object {
        @JvmStatic fun a(target: la, value: c6) {}

        @JvmStatic fun a(target: gi, value: la, index: Int) {}
    }
}

class t5 { companion object { @JvmStatic fun a(target: t5, error: Throwable) {} } }

class t7 { companion object { @JvmStatic fun a(target: Ff, value: gi) {} } }

class xa { companion object { @JvmStatic fun a(target: xa, value: Pe) {} } }

class zc { companion object { @JvmStatic fun a(values: IntArray, value: I2) {} } }

class Ff

class I2

class Pe

class W

class ve

class kb

class c6

class o4
