package app.offers

import app.data.CachingStrategy
import app.deal2.Deal
import app.deal2.DealHelper
import app.deal2.DealType
import app.offers4.Offer
import app.outcome.Outcome
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import offers3.OffersDataSource
import session.SessionController

/**
 * The deals screens' offers: the chain's ranked offers that the offers service (offers3.OffersDataSource) gives the
 * session's user, each as a [Deal]. Offers carry no age restriction, so each is an unrestricted deal: every list holds
 * it, and an age-compliant one (the 21+ deals) would hold restricted deals besides. A deal's related product is the one
 * whose UPC-A code the offer names (its upcaCode), if any.
 */
class DefaultOfferRepository(
    private val offers: OffersDataSource,
    private val sessions: SessionController,
) : OfferRepository {

    /** How long each deal was looked at, by deal id, as the details screen reports it. */
    private val clipTimes = mutableMapOf<String, Long>()

    override suspend fun fetchOffer(offerId: String): Outcome<Deal, DealHelper> =
        when (val deals = rankedDeals("*", force = false)) {
            is Outcome.Success -> deals.data.firstOrNull { it.id == offerId }?.let { Outcome.Success(it) }
                ?: Outcome.Error(DealHelper.NotFound(offerId))
            is Outcome.Error -> deals
        }

    override suspend fun fetchOffers(categoryId: String?, isAgeCompliant: Boolean, force: Boolean): Outcome<List<Deal>, DealHelper> =
        when (val deals = rankedDeals(categoryId ?: "*", force)) {
            is Outcome.Success -> Outcome.Success(deals.data.filter { isAgeCompliant || !it.isAgeRestricted })
            is Outcome.Error -> deals
        }

    override suspend fun fetchCategories(): Outcome<List<String>, DealHelper> =
        when (val deals = rankedDeals("*", force = false)) {
            is Outcome.Success -> Outcome.Success(deals.data.flatMap { it.categoryDisplayNames }.distinct())
            is Outcome.Error -> deals
        }

    override suspend fun saveClipTime(dealId: String, clipTime: Long) {
        clipTimes[dealId] = (clipTimes[dealId] ?: 0L) + clipTime
    }

    override suspend fun removeClip(dealId: String) {
        clipTimes.remove(dealId)
    }

    private suspend fun rankedDeals(categoryId: String, force: Boolean): Outcome<List<Deal>, DealHelper> =
        try {
            val session = sessions.loadSessionInfo()
            val strategy = if (force) CachingStrategy.noCache() else CachingStrategy.memoryAndDisk()
            Outcome.Success(offers.fetchRankedOffers(session.userId, session.chainId, categoryId, cachingStrategy = strategy)
                .toList().await().map { it.toDeal() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Outcome.Error(DealHelper.FetchFailed(e))
        }

    private fun Offer.toDeal() = Deal(
        id = id,
        title = offerDescription,
        type = DealType.PROMOTION,
        summary = shortDescription,
        description = valueText,
        brand = brand,
        isAgeRestricted = false,
        categoryDisplayNames = retailerDisplayCategoryIds,
        startDate = Instant.parse(activeDateStr).toLocalDateTime(TimeZone.UTC).date,
        expirationDate = Instant.parse(expirationDateStr).toLocalDateTime(TimeZone.UTC).date,
        images = images.mapNotNull { it.metadata.firstOrNull()?.url },
        warningTitle = null,
        warningDescription = null,
        termsAndConditions = terms,
        relatedProductUpcs = listOfNotNull(upcaCode),
    )
}
