package app.uri

/**
 * Return a specific path segment.
 * @param prefix The value the path should start with
 * @return the part of the path after [prefix] up to the next '/', or null if the path
 * doesn't start with [prefix] or has nothing after it
 */
fun UriReference.getPathSegment(prefix: String): String? = when {
	// The prefix matches ignoring case, but the segment keeps the path's case: "/Users/Ab/c" with
	// "/users/" gives "Ab".
	path.startsWith(prefix, ignoreCase = true) && path.length > prefix.length -> {
		path.substring(prefix.length)
			.substringBefore('/')
	}
	else -> null
}
