/*
 * Defines a PelbeVex that also records when it was cached, and a factory that builds the internal
 * implementation from the page's parts.
 */
package app.sponsored

import ads2.AdPlacement
import app.offers4.Offer
import app.offset.Timestamp
import model2.PreviewProduct

interface CachedPelbeVex : PelbeVex {
    val cachedDate: Timestamp

    companion object Factory {
        /**
         * The products argument becomes productSummaries and adList becomes the implementation's
         * _adList; the parameter order differs from the implementation, so every argument is
         * passed by name.
         */
        fun create(
            displayName: String,
            slpId: String,
            items: List<TitledItem>,
            products: List<PreviewProduct>,
            offers: List<Offer>,
            cachedDate: Timestamp,
            adList: List<AdPlacement>,
        ): CachedPelbeVex = CachedPelbeVexImpl(
            displayName = displayName,
            slpId = slpId,
            _adList = adList,
            items = items,
            productSummaries = products,
            offers = offers,
            cachedDate = cachedDate,
        )
    }

}
