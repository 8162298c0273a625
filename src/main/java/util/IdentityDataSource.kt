package util

import android.net.Uri

/**
 * Uri checks shared by the image model loaders.
 */
object IdentityDataSource {
    /** A file uri into the app's assets ("file:///android_asset/..."), which the assets loader serves instead. */
    fun isReservedUri(uri: Uri): Boolean =
        (uri.scheme == null || uri.scheme == "file") && firstPathSegment(uri) == "android_asset"

    fun firstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()
}
