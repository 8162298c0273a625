package app.uri

import android.net.Uri

/** Transform a [UriReference] to Android [Uri] class. */
fun UriReference.toUri(): Uri = Uri.parse(this.originalString ?: "")
