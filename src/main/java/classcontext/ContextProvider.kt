/*
 * Declares a typed context that may carry a type-resolution context, possibly null.
 */
package classcontext

import org.jetbrains.kotlin.resolve.TypeResolutionContext

internal interface ContextProvider : TypedContext {
    val context: TypeResolutionContext?
}
