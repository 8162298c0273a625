/*
 * Presents a class descriptor as a typed context whose type is the descriptor's default type, read
 * anew on each access.
 */
package classcontext

import org.jetbrains.kotlin.descriptors.ClassDescriptor
import org.jetbrains.kotlin.types.SimpleType

internal open class ClassTypeHolder(
    final override val classDescriptor: ClassDescriptor,
    parent: ClassTypeHolder?,
) : TypedContext, ClassDescriptorProvider {

    override val type: SimpleType
        get() = classDescriptor.defaultType

    private val root = parent ?: this
    private val originalClassDescriptor = classDescriptor

    /**
     * Equality and hashCode rely on the descriptor alone, so two holders with different parents
     * still count as equal.
     */
    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassTypeHolder)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String = "Class{$type}"
}
