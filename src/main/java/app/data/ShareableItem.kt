/*
 * Describes a shareable item and joins its host and path into one URL.
 */
package app.data

import app.uri.UriReference

interface ShareableItem {
    val id: String
    val title: String
    val host: String
    val path: String

    val contentType: UriReference

    fun getFullUrl(): String {
        val host = host
            .let {
                // Drops a leading slash from a host lacking "//", e.g. "/example.com" becomes
                // "example.com".
                if (!it.contains("//") && it.startsWith("/")) {
                    it.substring(1)
                } else {
                    it
                }
            }
        val path = path
            .let {
                // Prefixes a slash when missing: "docs" becomes "/docs".
                if (!it.startsWith("/")) {
                    "/$it"
                } else {
                    it
                }
            }

        return "$host$path"
    }
}
