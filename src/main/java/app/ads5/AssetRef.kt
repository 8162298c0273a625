/*
 * A sized asset whose url may be absent.
 */
package app.ads5

interface AssetRef : Sized {
    val url: String?
}
