/*
 * Describes a landing page by name, id, titled items, product summaries, offers and ads. Its
 * default id lookups scan the lists linearly, and a factory builds the standard implementation.
 */
package app.sponsored

import ads2.AdAggregate
import ads2.AdPlacement
import app.offers4.Offer
import model2.PreviewProduct

/**
 * Sponsored landing page
 */
interface PelbeVex : AdAggregate {
    val displayName: String
    val slpId: String
    val items: List<TitledItem>
    val productSummaries: List<PreviewProduct>
    val offers: List<Offer>

    /**
     * Returns the first offer with a matching id, or null; the cached implementation overrides
     * this with a map lookup.
     */
    fun getOffer(id: String): Offer? {
        return offers.find { it.id == id }
    }

    /**
     * The result keeps the offers' own list order and any duplicates, not the order of the
     * requested ids; unknown ids are skipped.
     */
    fun getOffersByIds(offerIds: Set<String>): List<Offer> {
        return offers.filter { offerIds.contains(it.id) }
    }

    fun getProduct(id: String): PreviewProduct? {
        return productSummaries.find { it.id == id }
    }

    fun getProductsByIds(productIds: Set<String>): List<PreviewProduct> {
        return productSummaries.filter { productIds.contains(it.id) }
    }

    companion object LandingFactory {
        fun create(
            displayName: String,
            slpId: String, items: List<TitledItem>,
            productSummaries: List<PreviewProduct>,
            offers: List<Offer>,
            ads: List<AdPlacement>
        ): PelbeVex = PelbeVexImpl(
            displayName = displayName,
            slpId = slpId,
            items = items,
            productSummaries = productSummaries,
            offers = offers,
            _adList = ads
        )
    }
}
