/*
 * Declares a typed context that exposes the Kotlin type of its receiver.
 */
package classcontext

import org.jetbrains.kotlin.types.KotlinType

internal interface ReceiverTypeProvider : TypedContext {
    val receiverType: KotlinType
}
