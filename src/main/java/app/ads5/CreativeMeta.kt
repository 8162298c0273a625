/*
 * Creative metadata: an id, a url and key/value entries.
 */
package app.ads5

interface CreativeMeta {
    val entries: List<MetaEntry>
    val id: String
    val url: String
}
