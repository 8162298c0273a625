package app.offer.codec

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Popularity is a String here, although insertOffer takes it as a nullable Double.
 */
interface OfferMetadataQueries : Transacter {
    /**
     * Rows are selected by active date and chain, and each row is passed to the mapper.
     */
    @SuppressWarnings("UndocumentedPublicFunction")
    fun <T : Any> queryOfferDetails(
        activeDateUtc: Long,
        chainUuid: String,
        mapper: (
            offerId: String,
            activeDateUtc: Long,
            offerType: String,
            valueText: String,
            popularity: String,
        ) -> T,
    ): Query<T>

    fun updateOfferDetails(
        syncTime: Long,
        chainUuid: String,
        offerId: String,
        activeDateUtc: Long,
        offerType: String,
        valueText: String,
        popularity: String,
    )
}
