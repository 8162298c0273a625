/*
 * Describes a single key and value string pair.
 */
package app.image

interface ImageMetadataEntry {
    val key: String
    val value: String
}
