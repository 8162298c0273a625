/*
 * Keys a file by its path, adding its last-modified time when enabled, so a changed timestamp
 * yields a different key.
 */
package app.cache.keys

import java.io.File
import coil.request.Options

/** Generate keys from files. */
class FileKeyFactory(private val includeTimestamp: Boolean) : KeyFactory<File> {

    override fun generateKey(file: File, adjuster: Options): String {
        return if (includeTimestamp) "${file.path}:${file.lastModified()}" else file.path
    }
}
