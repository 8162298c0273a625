package app.uri

/**
 * Wraps a query string so that its parameters can be read through [UriReference.QueryInspector].
 */
@JvmInline
private value class QueryInspectorValue(val query: String?) : UriReference.QueryInspector {

	override val rawQuery: String?
		get() = query
}

fun UriReference.toQueryValue(): UriReference.QueryInspector {
	// Passes the raw query, so a percent-encoded '&' or '=' stays within its parameter.
	return QueryInspectorValue(this.rawQuery)
}
