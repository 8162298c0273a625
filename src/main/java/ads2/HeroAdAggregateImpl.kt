/*
 * Adds the two hero ad ids to the standard aggregate built from placements.
 */
package ads2

class HeroAdAggregateImpl(
    adList: List<AdPlacement>,
    override val heroBottomAdRef: String,
    override val heroTopAdRef: String,
) : AdAggregateImpl(adList), HeroAdAggregate {
}
