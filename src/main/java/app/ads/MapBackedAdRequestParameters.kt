package app.ads

/**
 * Map backed data type for any key / value pairs that are needed in Advertisement
 * requests.
 */
@JvmInline
internal value class MapBackedAdRequestParameters(
    val backing: Map<String, Any>
) : AdRequestParameters
