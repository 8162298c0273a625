/*
 * Declares the queries over stored telemetry records, and as a Transacter lets callers group
 * several of them in one transaction.
 */
package ads.telemetry

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Repository interface representing SQL queries.
 */
internal interface TelemetryRepository : Transacter {

    /**
     * The mapper's parameter types line up with TelemetryEventRecord's constructor, so that
     * constructor can serve as the mapper.
     */
    fun <T : Any> queryTelemetries(
        ids: Collection<Int>,
        eventNameFilter: String,
        limit: Long,
        mapper: (Int, Long, String, String, String, String, Map<String, String>) -> T,
    ): Query<T>

    fun unmarkPending(ids: Collection<Int>)

    fun markPending(ids: Collection<Int>)

    fun insertRecord(
        timestamp: Long,
        eventName: String,
        sessionId: String,
        placementId: String,
        userId: String,
        payload: Map<String, String>,
    )

    fun deleteOlderThan(maxAge: Int)

    fun deleteByIds(ids: Collection<Int>)

    fun clearAll()
}
