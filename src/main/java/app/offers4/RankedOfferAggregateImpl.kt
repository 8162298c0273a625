/*
 * Wraps a hero ad aggregate with a ranked offer list, forwarding every ad member to it. Equality
 * and hashing cover the offers, both hero refs and the ad ids those refs resolve to, so instances
 * wrapping different aggregates can still compare equal.
 */
package app.offers4

import ads2.HeroAdAggregate
import ads2.ResolvableAd

internal class RankedOfferAggregateImpl(override val rankedOffers: List<Offer>,
                                        private val heroBookendedAdAggregate: HeroAdAggregate) : RankedOfferAggregate {
    override val ads: List<ResolvableAd>
        get() = heroBookendedAdAggregate.ads
    override val heroBottomAdRef: String
        get() = heroBookendedAdAggregate.heroBottomAdRef
    override val heroTopAdRef: String
        get() = heroBookendedAdAggregate.heroTopAdRef
    override fun getAdById(adId: String): ResolvableAd? = heroBookendedAdAggregate.getAdById(adId)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any RankedOfferAggregate implementation qualifies, compared only through interface
        // members.
        if (other !is RankedOfferAggregate) return false
        if(rankedOffers != other.rankedOffers) return false
        if(heroTopAdRef != other.heroTopAdRef) return false
        if(heroBottomAdRef != other.heroBottomAdRef) return false
        // Both sides resolve this object's ref, which already matches the other's; two unresolved
        // refs compare equal as null.
        if(getAdById(heroTopAdRef)?.identity?.adId != other.getAdById(heroTopAdRef)?.identity?.adId) return false
        if(getAdById(heroBottomAdRef)?.identity?.adId != other.getAdById(heroBottomAdRef)?.identity?.adId) return false
        return true
    }

    /**
     * Hashes the same fields equals checks, in the same order.
     */
    override fun hashCode(): Int {
        var result = rankedOffers.hashCode()
        result = 31 * result + heroTopAdRef.hashCode()
        result = 31 * result + heroBottomAdRef.hashCode()
        // Resolved ad ids only contribute when present
        getAdById(heroTopAdRef)?.identity?.adId?.let { result = 31 * result + it.hashCode() }
        getAdById(heroBottomAdRef)?.identity?.adId?.let { result = 31 * result + it.hashCode() }
        return result
    }
}
