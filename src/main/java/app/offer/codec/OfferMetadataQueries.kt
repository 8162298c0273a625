/*
 * Reads and writes offer detail events keyed by shopper offer id and chain, each event being an
 * action with a UTC date, zone offset and source.
 */
package app.offer.codec

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface OfferMetadataQueries : Transacter {
    @SuppressWarnings("UndocumentedPublicFunction")
    fun <T : Any> queryOfferDetails(
    walletShopperOfferId: Long,
    chainUuid: String,
    mapper: (
      action: String,
      dateUtc: Long,
      dateZoneOffset: String,
      source: String,
      sourceId: String?,
    ) -> T
  ): Query<T>

    /**
     * Takes the same fields that the query's mapper receives.
     */
    fun updateOfferDetails(
    walletShopperOfferId: Long,
    chainUuid: String,
    action: String,
    dateUtc: Long,
    dateZoneOffset: String,
    source: String,
    sourceId: String?,
  )
}
