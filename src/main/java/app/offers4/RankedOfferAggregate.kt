/*
 * Hero ad aggregate paired with a ranked offer list; create wraps both in the internal
 * implementation, which forwards the ad members to the given aggregate.
 */
package app.offers4

import ads2.HeroAdAggregate

interface RankedOfferAggregate : HeroAdAggregate {
    val rankedOffers: List<Offer>

    companion object {
        fun create(rankedOffers: List<Offer>,
                   heroBookendedAdAggregate: HeroAdAggregate) : RankedOfferAggregate =
            RankedOfferAggregateImpl(
                rankedOffers = rankedOffers,
                heroBookendedAdAggregate = heroBookendedAdAggregate
            )
    }
}
