/*
 * Reads session attributes by key and builds new contexts by adding entries over existing
 * attributes; a null receiver starts from the given map alone.
 */
package app.data

fun <T> UserSessionContext.getValueOrDefault(key: String, defaultValue: T? = null): T? {
    return getAttribute(key) as? T ?: defaultValue
}

/** The value stored under key, or null when there is none. */
fun <T> UserSessionContext.getValue(key: String): T? = getValueOrDefault(key)

fun UserSessionContext?.withValue(key: String, value: Any): UserSessionContext =
    this.merge(mapOf(key to value))

@Suppress("UNCHECKED_CAST")
fun UserSessionContext?.merge(valueMap: Map<String, Any?>): UserSessionContext =
    UserSessionContext(
        (this?.attributes?.plus(valueMap) ?: valueMap) as Map<String, Any>
    )
