// Stands in for the protobuf-generated message quasavel.v1.PiiOuterClass.Pii of an ad SDK's protocol
// (neither it nor a protobuf runtime is served): a message with no fields and its builder.
package quasavel.v1

object PiiOuterClass {

    class Pii private constructor() {

        fun toBuilder(): Builder = Builder()

        class Builder {
            fun build(): Pii = Pii()
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }
}
