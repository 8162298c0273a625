/*
 * Wraps each placement as a resolvable ad bound to this aggregate and keeps the wrappers in input
 * order. It also indexes them by ad id, so a lookup here is a map read rather than the list scan
 * in AdAggregate.
 */
package ads2

open class AdAggregateImpl(adPlacements: List<AdPlacement>) : AdAggregate {
    private val resolvedAds: List<ResolvableAd>
    private val heroAdRefs: Set<String>
    private val adsById: Map<String, ResolvableAd>

    init {
        val newResolvedAds = mutableListOf<ResolvableAd>()
        val newHeroAdRefs = linkedSetOf<String>()
        val newAdsById = linkedMapOf<String, ResolvableAd>()

        for (placement in adPlacements) {
            val resolvable = placement.toResolvable(this)
            newResolvedAds.add(resolvable)

            val identity = placement.identity
            // With duplicate ad ids the later placement overwrites the earlier one in this map
            // while the ads list keeps both, so lookup returns the last match, unlike the
            // first-match scan.
            newAdsById[identity.adId] = resolvable

            if (identity is AdBundle) {
                identity.items
                    .asSequence()
                    .flatMap { it.items.asSequence() }
                    .filter { it.adUnitId != null }
                    .map { checkNotNull(it.adUnitId) }
                    .toCollection(newHeroAdRefs)
            }
        }

        resolvedAds = newResolvedAds
        heroAdRefs = newHeroAdRefs
        adsById = newAdsById
    }

    override val ads: List<ResolvableAd>
        get() = resolvedAds

    override fun getAdById(adId: String): ResolvableAd? = adsById[adId]
}
