/*
 * An aggregate that also records which ad ids fill the top and bottom hero slots.
 */
package app.ads5

/**
 * An predefined collection of [ResolvedAd].
 *
 * You must instantiate it using the [HeroAdAggregateFactory].
 */
interface HeroAdAggregate : AdAggregate {
    val heroTopAdRef: AdId
    val heroBottomAdRef: AdId
    companion object HeroAdAggregateFactory {
        /**
         * Top placements come before bottom ones in the aggregate. When an ad id appears in both,
         * findAd returns the bottom placement, because later entries overwrite earlier ones in the
         * index. A missing slot adds no placements.
         */
        fun fromSlots(bottom: AdSet?, top: AdSet?): HeroAdAggregate {
            val topAdSet = top?.placements ?: listOf()
            val bottomAdSet = bottom?.placements ?: listOf()

            val allAdsContext = topAdSet + bottomAdSet

            val topRef = top?.anchorId ?: ""
            val bottomRef = bottom?.anchorId ?: ""
            return create(allAdsContext, topRef, bottomRef)
        }
        fun create(adList: List<AdPlacement>, heroTopAdRef: AdId, heroBottomAdRef: AdId): HeroAdAggregate {
            return HeroAdAggregateImpl(adList, heroBottomAdRef, heroTopAdRef)
        }
    }
}
