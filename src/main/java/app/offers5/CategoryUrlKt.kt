/*
 * Gets the category path segment from a URI. An "offer" authority uses the "/category/" prefix and
 * any other authority uses "/offer/category/". A missing authority gives null.
 */
package app.offers5

import app.uri.UriReference
import app.uri.getPathSegment

fun UriReference.buildCategoryPath() =
    when (this.authority?.lowercase()) {
        null -> null
        "offer" -> this.getPathSegment("/category/")
        else -> this.getPathSegment("/offer/category/")
    }
