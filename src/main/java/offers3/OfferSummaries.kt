/*
 * Drops excluded offer types, adds up offer values split by whether the state id is the claimed
 * ordinal, and passes both sums and an all-claimed flag to the calculation.
 */
package offers3

import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimedOrdinal
import app.offers4.Offer

fun <T> List<StatefulOffer>.summarize(savingSummary: OfferCalculation<T>): T {
    val excludedOfferTypes = setOf("BOGO", "FIXED_PRICE", "PERCENT_OFF")
    val validOffers = this.filter {
        !(excludedOfferTypes.contains(it.offer.offerType) ||
                (it.offer.offerType == "ORDER_TOTAL" &&
                        it.offer.offerValueType == "PERCENT_OFF"))
    }

    // A null offerParameters counts as 0. For example, a claimed value of 5 and another value of 3
    // give (5, 3).
    val savings = validOffers.fold(Pair(0, 0)) { accum, x ->
        val value =  x.offer.offerParameters?.offerValue ?: 0
        if (x.stateId == Offer.getClaimedOrdinal()) {
            accum.copy(first = accum.first + value)
        } else {
            accum.copy(second = accum.second + value)
        }
    }
    // Checked over the unfiltered list, so excluded offers still count; an empty list counts as
    // all claimed.
    val allClaimed = if (this.isNotEmpty()) {
        this.all { it.stateId == Offer.getClaimedOrdinal() }
    } else {
        true
    }

    return savingSummary.createResult(savings.first, savings.second, allClaimed)
}
