/*
 * Describes one keyed config entry whose image and text feed an image map.
 */
package app.store2

interface ChainConfigEntry {
    val key: String
    val contentDescription: String?
    val imageIdentifier: String?
    val displayName: String
}
