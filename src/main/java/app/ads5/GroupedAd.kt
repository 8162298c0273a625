/*
 * A display ad made of asset groups, whose asset urls are looked up as ad ids when the ad is
 * dissociated.
 */
package app.ads5

interface GroupedAd : DisplayAd {
    val assetGroups: List<AssetGroup>
}
