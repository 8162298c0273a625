package app.uri

/**
 * Return the attribute specified by key as Object if it exists,
 * else return defaultValue
 * (See [getAttribute])
 */
fun <O : Any> AttributeMap<*>.getAttributeOr(key: String, defaultValue: O): O =
	getAttribute<O>(key) ?: defaultValue
