package app.ads5

/**
 * A predefined collection of [ResolvedAd].
 *
 * You should instantiate it using the [AdAggregateFactory].
 */
interface AdAggregate : AdResolver {
    val ads: List<ResolvedAd>
    companion object AdAggregateFactory {
        // Each placement is wrapped so that its ads resolve their siblings through this aggregate.
        fun create(adList: List<AdPlacement>): AdAggregate {
            return AdAggregateImpl(adList)
        }
    }

    /**
     * Returns the first match in list order; AdAggregateImpl overrides this with a map lookup.
     */
    override fun findAd(adId: AdId): ResolvedAd? {
        return ads.find { it.ad.adId == adId }
    }
}
