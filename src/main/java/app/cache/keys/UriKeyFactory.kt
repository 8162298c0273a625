package app.cache.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

/** Generate keys from [Uri]s. */
class UriKeyFactory : KeyFactory<Uri> {

    override fun generateKey(uri: Uri, adjuster: Options): String {
        // android.resource URIs get the current configuration appended to the key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            uri.toString() + '-' + (adjuster.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            // All other schemes key on the URI string alone and ignore the adjuster.
            uri.toString()
        }
    }
}
