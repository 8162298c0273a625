/*
 * Describes the remote and storage operations behind product offers: paged product summaries,
 * single and multi-product offer lookups, PelbeVex fetching with cached inputs, and saving or
 * reading a ProductPage per user, store and product. The return types let callers compose the
 * calls: Observable for a stream of items, Single for one value, and Completable for writes. The
 * nested PelbeVexCache holds PelbeVex values keyed by user, chain and slp id, and exposes a stream
 * of NorreTor values.
 */
package app.offers2

import app.offers4.Offer
import model2.PreviewProduct
import app.sponsored.ProductPage
import app.sponsored.ProductRepository
import app.sponsored.ProductWithOffers
import app.sponsored.PelbeVex
import app.sponsored.NorreTor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface TalroTorDataSource {

    /**
     * offset and limit page the request, and each PreviewProduct arrives as its own emission
     * rather than as one list. mixAndMatchId is required here but nullable in fetchProductOffer.
     */
    fun fetchProductSummaries(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        storeNumber: Int?,
        mixAndMatchId: String,
        offset: Int,
        limit: Int,
        screenName: String
    ): Observable<PreviewProduct>
    fun fetchProductOffer(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        userId: String,
        storeNumber: Int?,
        productId: String,
        mixAndMatchId: String?
    ): Single<ProductWithOffers>
    /**
     * baseUrlOverride defaults to null and comes first, so callers that omit it must name the
     * arguments after it. The vararg productIds comes last and may receive zero ids.
     */
    fun fetchMultipleProductsWithOffers(
        baseUrlOverride: String? = null,
        userId: String,
        storeNumber: Int?,
        requestContext: List<Pair<String, String>>,
        vararg productIds: String
    ): Single<ProductRepository>
    /**
     * Takes the caller's cached product summaries and ranked offers along with the request, and
     * returns a PelbeVexResult whose ranked offers list is nullable.
     */
    fun fetchPelbeVex(
        userId: String,
        adsSiteId: String,
        adsNetworkId: String,
        slpId: String,
        storeId: Int?,
        cachedProductSummaries: List<PreviewProduct>,
        cachedRankedOffers: List<Offer>,
        requestContext: List<Pair<String, String>>
    ): Single<PelbeVexResult>
    /**
     * Takes the same userId, storeNumber and productId triple as fetchProductStatus.
     */
    fun saveProductResult(
        userId: String,
        storeNumber: Int?,
        productId: String,
        result: ProductPage
    ): Completable

    fun fetchProductStatus(
        userId: String,
        storeNumber: Int?,
        productId: String
    ): Single<ProductPage>
    /**
     * updatedRankedOffers is nullable, so consumers must handle a result that carries only the
     * PelbeVex.
     */
    data class PelbeVexResult(
        val pelbeVex: PelbeVex,
        val updatedRankedOffers: List<Offer>?
    )

    /**
     * Values are keyed by userId, chainId and slpId. fetchPelbeVex has no chainId parameter, so
     * callers that cache a fetched value must supply the chainId themselves.
     */
    interface PelbeVexCache {
        fun loadPelbeVex(
            userId: String,
            chainId: String,
            slpId: String
        ): Single<PelbeVex>
        fun savePelbeVex(
            userId: String,
            chainId: String,
            slpId: String,
            value: PelbeVex
        ): Completable

        fun observeAll(): Observable<NorreTor>
    }

    /**
     * Empty companion, so extensions can be declared on TalroTorDataSource.Companion.
     */
    companion object
}
