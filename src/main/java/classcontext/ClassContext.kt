/*
 * Pairs a class descriptor with a receiver type and an optional type-resolution context. The
 * receiver type and parent go to TypeContext, and the string form shows the inherited type.
 */
package classcontext

import org.jetbrains.kotlin.descriptors.ClassDescriptor
import org.jetbrains.kotlin.resolve.TypeResolutionContext
import org.jetbrains.kotlin.types.KotlinType

internal class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val context: TypeResolutionContext?,
    parent: TypedContext?,
) : TypeContext(receiverType, parent), ContextProvider {
    override fun toString(): String = "$type: Ctx { $classDescriptor }"
}
