package app.parameters

import kotlin.reflect.KClass

/**
 * DefinitionParameters are a wrapper for a list of values of any type.
 * Use parametersOf() to build them.
 */
open class DefinitionParameters(val values: List<Any?> = ArrayList()) {

    /**
     * Find first element matching given type
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : Any?> find(clazz: KClass<*>): T? {
        // Returns the first match in list order; a null element never matches, and no match at all
        // yields null.
        values.forEach {
            if (clazz.isInstance(it)) {
                return it as T
            }
        }
        return null
    }

    override fun toString(): String {
        return "DefinitionParameters" + values.toList()
    }

    companion object
}
