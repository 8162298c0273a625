/*
 * Adds the two hero slot references to the AdAggregateImpl lookup.
 */
package app.ads5

internal class HeroAdAggregateImpl(
    adList: List<AdPlacement>,
    override val heroBottomAdRef: AdId,
    override val heroTopAdRef: AdId
) :
    HeroAdAggregate, AdAggregateImpl(adList)
