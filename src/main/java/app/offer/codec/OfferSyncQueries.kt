/*
 * Keeps refresh records per user, chain and refreshType, each holding a UTC date and a zone
 * offset. Records can be inserted, updated and listed through a mapper, and the last sync time can
 * be read as a single Long.
 */
package app.offer.codec

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface OfferSyncQueries : Transacter {
    fun insertSyncRecord(
    refreshDateUtc: Long,
    refreshDateZoneOffset: String,
    userUuid: String,
    chainUuid: String,
    refreshType: Int,
  )

    @SuppressWarnings("UndocumentedPublicFunction")
    fun queryLastSyncTime(): Query<Long>

    @SuppressWarnings("UndocumentedPublicFunction")
    fun <T : Any> querySyncRecords(
    userUuid: String,
    chainUuid: String,
    refreshType: Int,
    mapper: (Long, String) -> T
  ): Query<T>

    fun updateSyncRecord(
    userUuid: String,
    chainUuid: String,
    refreshType: Int,
    refreshDateUtc: Long,
    refreshDateZoneOffset: String,
  )
}
