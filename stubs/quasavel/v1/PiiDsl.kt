// Stands in for the protobuf-kotlin generated object quasavel.v1.PiiKt (not served): the DSL wrapper
// around a Pii builder that pii { } and Pii.copy { } use.
package quasavel.v1

object PiiKt {

    class Dsl private constructor(private val builder: PiiOuterClass.Pii.Builder) {

        fun _build(): PiiOuterClass.Pii = builder.build()

        companion object {
            fun _create(builder: PiiOuterClass.Pii.Builder): Dsl = Dsl(builder)
        }
    }
}
