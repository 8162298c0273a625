/*
 * Extends an ad aggregate with the ids of a top and a bottom hero ad. The factory passes the
 * bottom id before the top id, matching the constructor order of HeroAdAggregateImpl.
 */
package ads2

interface HeroAdAggregate : AdAggregate {
    val heroTopAdRef: String
    val heroBottomAdRef: String

    companion object {
        fun create(
            adList: List<AdPlacement>,
            heroTopAdRef: String = "",
            heroBottomAdRef: String = ""
        ): HeroAdAggregate = HeroAdAggregateImpl(adList, heroBottomAdRef, heroTopAdRef)
    }
}
