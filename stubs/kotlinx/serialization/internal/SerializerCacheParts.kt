// Stands in for kotlinx-serialization 1.6.3's serializer-cache classes, which are internal there, for the merged cache
// roles (kinds 24-27) of androidx.work.impl.model.c: p = ClassValueReferences, r0 = MutableSoftReference,
// j = CacheEntry, w0 = ParametrizedCacheEntry, j0 = KTypeWrapper.
package kotlinx.serialization.internal

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

class p : ClassValue<r0>() {
    override fun computeValue(type: Class<*>): r0 = r0()
}

class r0 {
    @JvmField
    @Volatile
    var a: SoftReference<Any?> = SoftReference(null)
}

class j(@JvmField val a: KSerializer<*>?)

class w0 {
    @JvmField
    val a = ConcurrentHashMap<List<Any>, Any>()
}

data class j0(val origin: KType)
