package classcontext

import org.jetbrains.kotlin.types.KotlinType

/**
 * A context that carries a type; the holders, providers and contexts of this package build on it.
 */
internal interface TypedContext {
    val type: KotlinType
}

/**
 * A typed context for a receiver type, inside an optional parent context.
 */
internal open class TypeContext(
    override val type: KotlinType,
    val parent: TypedContext?,
) : TypedContext
