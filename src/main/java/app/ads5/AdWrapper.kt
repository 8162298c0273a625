/*
 * A placement view that reads the wrapped placement's fields on every access. It delegates findAd
 * to its aggregate, so each wrapper can resolve any ad in the same aggregate.
 */
package app.ads5

/**
 * A wrapper for an [AdPlacement] and its [otherAds]
 */
internal class AdWrapper(
    private val adAggregate: AdAggregate,
    private val placement: AdPlacement
) :
    ResolvedAd,
    AdResolver by adAggregate {
    override val position: String?
        get() = placement.position
    override val placementId: String
        get() = placement.placementId
    override val ad: AdContent
        get() = placement.ad
    private val otherAds by lazy {
        adAggregate.ads
            .filter { it.placementId != this.placementId }
            .map { it.toPlacement() }
    }
}
