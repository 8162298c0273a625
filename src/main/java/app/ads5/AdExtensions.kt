/*
 * Splits an aggregated ad into a flat AdSet. The ad's linked children are resolved through the
 * aggregate and returned, together with the parent, as plain placements. The hero helpers apply
 * this to an aggregate's top and bottom slot references.
 */
package app.ads5

/**
 * Copies the placement fields into a data class that has no resolver attached.
 */
internal fun ResolvedAd.toPlacement(): AdPlacement =
    DissociatedAdPlacementWrapper(ad, placementId, position)
internal fun AdAggregate.dissociateComposedAds(
    wrapper: ResolvedAd,
    dissociateComposedAdsOf: AdAggregate.(ad: DisplayAd) -> List<AdPlacement>
): AdSet {
    // The first matching branch wins. Child ids come from item links or asset urls, unresolved ids
    // are dropped, and non-display ads yield no children. For example, links x and y with only x
    // known give placements x, then the parent.
    val collection: List<AdPlacement> = when (val ad = wrapper.ad) {
        is DisplayAd -> when (ad) {
            is RotatingItems -> ad.items.mapNotNull { it.linkUrl }
                .mapNotNull { findAd(it) }
                .map { it.toPlacement() }
            is GroupedAd -> ad.assetGroups
                .flatMap { assets -> assets.assets.mapNotNull { it.url } }
                .mapNotNull { findAd(it) }
                .map { it.toPlacement() }
            is GroupContainer -> ad.items.flatMap { group ->
                group.children.mapNotNull { it.linkUrl }
            }
                .mapNotNull { findAd(it) }
                .map { it.toPlacement() }
            is ItemContainer -> ad.items.mapNotNull { it.linkUrl }
                .mapNotNull { findAd(it) }
                .map { it.toPlacement() }
            else -> dissociateComposedAdsOf(ad)
        }
        else -> listOf()
    } + wrapper.toPlacement() // Add the parent
    // anchorId is the parent's ad id, not its placement id.
    return object : AdSet {
        override val anchorId = wrapper.ad.adId
        override val placements = collection
    }
}
/**
 * Returns null when no ad with adId exists in the aggregate.
 */
fun AdAggregate.dissociateAd(adId: AdId, dissociateComposedAdsOf: AdAggregate.(ad: DisplayAd) -> List<AdPlacement>): AdSet? {
    return findAd(adId)?.let { wrapper ->
        dissociateComposedAds(wrapper, dissociateComposedAdsOf)
    }
}
/**
 * The default callback adds no children for display ad types that dissociateComposedAds does not
 * handle itself.
 */
fun HeroAdAggregate.dissociateHeroBottom(dissociateComposedAdsOf: AdAggregate.(ad: DisplayAd) -> List<AdPlacement> = { _ -> listOf() }): AdSet? {
    return dissociateAd(heroBottomAdRef, dissociateComposedAdsOf)
}

fun HeroAdAggregate.dissociateHeroTop(dissociateComposedAdsOf: AdAggregate.(ad: DisplayAd) -> List<AdPlacement> = { _ -> listOf() }): AdSet? {
    return dissociateAd(heroTopAdRef, dissociateComposedAdsOf)
}

internal fun AdPlacement.wrapAd(adAggregate: AdAggregate): ResolvedAd = AdWrapper(adAggregate, this)
