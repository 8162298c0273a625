/*
 * Declares a typed context that exposes its class descriptor.
 */
package classcontext

import org.jetbrains.kotlin.descriptors.ClassDescriptor

internal interface ClassDescriptorProvider : TypedContext {
    val classDescriptor: ClassDescriptor
}
