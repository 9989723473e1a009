// Stands in for kotlinx-serialization 1.6.3's TripleSerializer, internal there: the serializers of a
// Triple's first, second and third values, which com.google.firebase.datastorage.a_2 (kind 25) adds
// as descriptor elements.
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer

class m1(
    @JvmField val a: KSerializer<*>,
    @JvmField val b: KSerializer<*>,
    @JvmField val c: KSerializer<*>
)
