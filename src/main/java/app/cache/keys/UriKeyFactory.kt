package app.cache.keys

import a6.j_2
import android.content.ContentResolver
import android.net.Uri
import v5.l_2

/** Generate keys from [Uri]s. */
class UriKeyFactory : KeyFactory<Uri> {

    override fun generateKey(uri: Uri, adjuster: l_2): String {
        // android.resource URIs get the current configuration appended to the key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            uri.toString() + '-' + j_2.l(adjuster.g().resources.configuration)
        } else {
            // All other schemes key on the URI string alone and ignore the adjuster.
            uri.toString()
        }
    }
}
