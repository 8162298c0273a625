/*
 * Reads one keyed attribute as the requested type, null when absent.
 */
package app.uri

interface AttributeMap<T : AttributeMap<T>> {

	val attributes: Map<String, Any?>

	@Suppress("UNCHECKED_CAST")
	fun <O> getAttribute(key: String): O? =
		try {
			attributes[key] as? O
		} catch (_: ClassCastException) {
			null
		}
}
