package app.offers5

import app.uri.UriReference
import app.uri.toQueryValue

/**
 * The offer sort a link asks for, from its "sortBy" parameter (the name the offer screens' arguments
 * use), or null when the link names none.
 */
fun UriReference.getSortDimension(): String? = toQueryValue().getQueryParameter("sortBy")
