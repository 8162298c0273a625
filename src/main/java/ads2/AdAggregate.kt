/*
 * Holds resolvable ads and, by default, finds one by scanning in order, returning the first id
 * match or null.
 */
package ads2

interface AdAggregate : AdResolver {
    val ads: List<ResolvableAd>

    override fun getAdById(adId: String): ResolvableAd? = ads.find { it.identity.adId == adId }

    companion object {
        fun create(adList: List<AdPlacement>): AdAggregate = AdAggregateImpl(adList)
    }
}
