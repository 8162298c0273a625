package app.core2

import app.uri.UriReference
import app.uri.toQueryValue

fun UriReference.getEnvironment(): String? = toQueryValue().getQueryParameter("env")

/**
 * Returns the trimmed "q" parameter of a search link, or null if it is missing or empty.
 */
fun UriReference.getSearchQuery(): String? = when (authority?.lowercase()) {
    // No authority means no query. Authority "search" matches in any case; otherwise the path must
    // contain "/search" in any case. Blank q gives null.
    null -> null
    "search" -> toQueryValue().getQueryParameter("q")
        ?.let { query -> query.trim() }
        ?.takeIf { it.isNotEmpty() }
    else -> when (path.lowercase().contains("/search")) {
        false -> null
        else -> toQueryValue().getQueryParameter("q")
            ?.let { query -> query.trim() }
            ?.takeIf { it.isNotEmpty() }
    }
}
