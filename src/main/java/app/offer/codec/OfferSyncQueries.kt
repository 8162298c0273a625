package app.offer.codec

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Sync records are keyed by chain and store, with an Int status and a String sync type.
 */
interface OfferSyncQueries : Transacter {
    fun insertSyncRecord(
        syncTime: Long,
        chainUuid: String,
        storeId: String,
        syncType: String,
        status: Int,
    )

    @SuppressWarnings("UndocumentedPublicFunction")
    fun queryLastSyncTime(): Query<Long>

    /**
     * The mapper is called once per matching row with that row's time and type.
     */
    @SuppressWarnings("UndocumentedPublicFunction")
    fun <T : Any> querySyncRecords(
        chainUuid: String,
        storeId: String,
        status: Int,
        mapper: (
            syncTime: Long,
            syncType: String,
        ) -> T,
    ): Query<T>

    fun updateSyncRecord(
        chainUuid: String,
        storeId: String,
        status: Int,
        syncTime: Long,
        syncType: String,
    )
}
