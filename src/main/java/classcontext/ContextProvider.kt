package classcontext

import resolution.TypeResolutionContext

internal interface ContextProvider : TypedContext {
    /**
     * Null when no type resolution context is attached.
     */
    val context: TypeResolutionContext?
}
