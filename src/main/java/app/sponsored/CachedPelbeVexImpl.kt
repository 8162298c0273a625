/*
 * Holds a cached landing page as an immutable data class, hands ad queries to an AdAggregate built
 * from the ad list, and looks up offers and products by id through maps.
 */
package app.sponsored

import ads2.AdAggregate
import ads2.AdPlacement
import app.offers4.Offer
import app.offset.Timestamp
import model2.PreviewProduct

internal data class CachedPelbeVexImpl(
    override val items: List<TitledItem>,
    override val displayName: String,
    override val cachedDate: Timestamp,
    override val slpId: String,
    override val productSummaries: List<PreviewProduct>,
    override val offers: List<Offer>,
    private val _adList: List<AdPlacement>
) : CachedPelbeVex, AdAggregate by AdAggregate.create(_adList) {

    /**
     * Both maps are built once at construction; with duplicate ids associateBy keeps the last
     * element, while the interface's find returns the first.
     */
    private val offersById = offers.associateBy { it.id }
    private val productsById = productSummaries.associateBy { it.id }

    /**
     * Map lookups here replace the linear scans in PelbeVex.
     */
    override fun getOffer(id: String) = offersById[id]
    override fun getProduct(id: String) = productsById[id]
}
