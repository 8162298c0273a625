/*
 * Maps a URI to a File when it is a file URI or a scheme-less absolute path, and returns null
 * otherwise.
 */
package model.loader

import util.IdentityDataSource
import android.net.Uri
import coil.request.Options

/**
 * A [ModelLoader] for converting [Uri]s to [java.io.File]s.
 */
class UriToFileLoader : ModelLoader<Uri, java.io.File?> {

    private fun isFileUri(uri: Uri): Boolean {
        // URIs that IdentityDataSource reserves are never treated as files, even with a file
        // scheme.
        if (IdentityDataSource.isReservedUri(uri)) return false

        val scheme = uri.scheme
        if (scheme != null && scheme != "file") {
            return false
        }

        // Must have an absolute path with a first segment
        return !uri.path.orEmpty().let { p -> !p.startsWith('/') || IdentityDataSource.firstPathSegment(uri) == null }
    }

    override fun load(model: Uri, options: Options): java.io.File? {
        if (!isFileUri(model)) return null
        return if (model.scheme == "file") {
            model.path?.let { java.io.File(it) }
        } else {
            // A scheme-less URI is used whole as the file path.
            java.io.File(model.toString())
        }
    }
}
