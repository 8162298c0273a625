/*
 * Builds the lookup behind AdAggregate. Each placement is wrapped in a ResolvedAd bound to this
 * aggregate. The wrappers are kept in input order in ads and indexed by ad id for findAd, so any
 * wrapper can resolve its siblings.
 */
package app.ads5

/**
 * Do not instantiate it directly. Use the factory [AdAggregate.AdAggregateFactory].
 */
internal open class AdAggregateImpl(adPlacements: List<AdPlacement>) :
    AdAggregate {
    final override val ads: List<ResolvedAd>

    /**
     * Holds one entry per ad id, and with duplicate ids the last placement wins. For example, ids
     * a, b, a give three entries in ads, but findAd("a") returns the third.
     */
    private val adsById: Map<AdId, ResolvedAd>

    init {
        val newAdPlacements = mutableListOf<ResolvedAd>()
        val adsUrls: MutableSet<String> = mutableSetOf()
        val mutableMapOf = mutableMapOf<String, ResolvedAd>()
        // Wrappers receive this before ads and adsById are assigned, so they must not look
        // anything up while the aggregate is being constructed.
        adPlacements.forEach { adPlacement ->
            val wrappedAd = adPlacement.wrapAd(this)

            newAdPlacements.add(wrappedAd)
            val ad = adPlacement.ad
            mutableMapOf[ad.adId] = wrappedAd
            when (ad) {
                is GroupedAd -> ad.assetGroups.asSequence()
                    .flatMap { it.assets }
                    .filter { it.url != null }
                    .map { checkNotNull(it.url) }
                    .toCollection(adsUrls)
                else -> {}
            }
        }
        ads = newAdPlacements.toList()
        adsById = mutableMapOf.toMap()
    }

    override fun findAd(adId: AdId): ResolvedAd? {
        return adsById[adId]
    }
}
