package app.ads5

/**
 * An entity capable of resolving ads given their [adId].
 */
fun interface AdResolver {
    /**
     * Null when no ad has this id.
     */
    fun findAd(adId: AdId): ResolvedAd?
}
