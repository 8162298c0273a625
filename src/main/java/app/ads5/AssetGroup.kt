/*
 * A counted group of asset references.
 */
package app.ads5

interface AssetGroup : Countable {
    val assets: List<AssetRef>
}
