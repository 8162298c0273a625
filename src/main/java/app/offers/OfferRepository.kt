/*
 * A suspending offer store that fetches one deal, a deal list by category, or the categories, each
 * as an Outcome with DealHelper, and that records or removes clip times.
 */
package app.offers

import app.deal2.Deal
import app.deal2.DealHelper
import app.outcome.Outcome

interface OfferRepository {
	suspend fun fetchOffer(offerId: String): Outcome<Deal, DealHelper>
	suspend fun fetchOffers(categoryId: String?, isAgeCompliant: Boolean, force: Boolean): Outcome<List<Deal>, DealHelper>
	suspend fun fetchCategories(): Outcome<List<String>, DealHelper>
	suspend fun saveClipTime(dealId: String, clipTime: Long)
	suspend fun removeClip(dealId: String)
}
