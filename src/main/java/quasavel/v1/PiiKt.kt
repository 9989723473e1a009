/*
 * pii builds a Pii message by running the block on a new builder. copy runs the block on this
 * message's builder, so any field the block does not set keeps its value.
 */
package quasavel.v1

@kotlin.jvm.JvmName("-initializepii")
inline fun pii(block: quasavel.v1.PiiKt.Dsl.() -> kotlin.Unit): quasavel.v1.PiiOuterClass.Pii =
  quasavel.v1.PiiKt.Dsl._create(quasavel.v1.PiiOuterClass.Pii.newBuilder()).apply { block() }._build()
inline fun quasavel.v1.PiiOuterClass.Pii.copy(block: quasavel.v1.PiiKt.Dsl.() -> kotlin.Unit): quasavel.v1.PiiOuterClass.Pii =
  quasavel.v1.PiiKt.Dsl._create(this.toBuilder()).apply { block() }._build()
