/*
 * Pairs any declaration descriptor with a receiver type and an optional type-resolution context.
 * It hands the receiver type and parent to TypeContext, and its string form leaves the type out.
 */
package classcontext

import org.jetbrains.kotlin.descriptors.DeclarationDescriptor
import org.jetbrains.kotlin.resolve.TypeResolutionContext
import org.jetbrains.kotlin.types.KotlinType

internal class DeclarationContext(
    internal val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val context: TypeResolutionContext?,
    parent: TypedContext?,
) : TypeContext(receiverType, parent), ContextProvider {
    override fun toString(): String = "Cxt { $declarationDescriptor }"
}
