package app.ads

/**
 * Map backed data type for any key / value pairs that are needed in Advertisement
 * requests.
 */
@JvmInline
internal value class MapBackedAdRequestParameters(
    val backing: Map<String, Any?>
) : AdRequestParameters {
    // A key given with a null value holds no attribute.
    override val attributes: Map<String, Any>
        get() = backing.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
