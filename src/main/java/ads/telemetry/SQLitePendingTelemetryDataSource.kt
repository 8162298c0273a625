/*
 * Stores pending ad telemetry events in a shared database and hands them out in batches. Each
 * operation switches to the one coroutine context passed to the constructor and runs its database
 * work inside a transaction. A caller checks out a batch, which marks those rows as checked out.
 * Afterwards it either checks the ids back in as pending or evicts them. insertTelemetry lets a
 * caller queue an insert without suspending: it launches insertTelemetryEvent on that same
 * context.
 */
package ads.telemetry

import app.data.newSingleThreadContext
import app.offset.OffsetTimestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class SQLitePendingTelemetryDataSource(
    private val sharedDb: PendingTelemetryDatabase,
    private val singleThreadedCoroutineContext: CoroutineContext = newSingleThreadContext(""),
) : PendingTelemetryDataSource {

    /**
     * Fire-and-forget inserts run on the same context as the suspend methods, so they are ordered
     * with checkouts, check-ins and evictions by that context.
     */
    private val scope: CoroutineScope = CoroutineScope(singleThreadedCoroutineContext)

    override suspend fun checkoutTelemetries(
        batchSize: Long,
        tenantId: String,
        excludedIds: Set<Int>,
    ): List<PendingTelemetryDataSource.AdsPendingTelemetry> {
        // The transaction's result is returned to the caller. For example, with batchSize 50 and
        // 20 matching rows, it returns those 20 and marks exactly those 20. With no matches, the
        // list is empty and markCheckedOut receives an empty list.
        return withContext(singleThreadedCoroutineContext) {
            sharedDb.perform { transactor ->
                transactor.transactionWithResult {
                    val events = transactor.telemetryTracker.queryTelemetries(
                        excludedIds, tenantId, batchSize, ::toPendingTelemetry
                    ).executeAsList()

                    // The fetched rows are marked as checked out within the same transaction
                    val markCheckedOutIds = events.map { it.id }
                    transactor.telemetryTracker.markCheckedOut(markCheckedOutIds)
                    events
                }
            }
        }
    }

    override suspend fun checkInTelemetries(events: IntArray) {
        withContext(singleThreadedCoroutineContext) {
            sharedDb.perform { transactor ->
                transactor.transaction {
                    // Puts the given ids back to pending so that a later checkout can return them
                    // again.
                    transactor.telemetryTracker.markPending(events.toList())
                }
            }
        }
    }

    override suspend fun evictTelemetry(events: IntArray) {
        withContext(singleThreadedCoroutineContext) {
            sharedDb.perform { transactor ->
                transactor.transaction {
                    // Deletes the rows with the given ids.
                    transactor.telemetryTracker.deleteByIds(events.toList())
                }
            }
        }
    }

    override suspend fun deleteExceededRetries(currentRetry: Int) {
        withContext(singleThreadedCoroutineContext) {
           sharedDb.perform { transactor ->
               transactor.transaction {
                   // Both calls run inside the same transaction, with clearAll first and then
                   // deleteOlderThan with currentRetry.
                   transactor.telemetryTracker.clearAll()
                   transactor.telemetryTracker.deleteOlderThan(currentRetry)
               }
           }
        }
    }

    override fun insertTelemetry(
        timeStamp: OffsetTimestamp,
        tenantId: String,
        appInstallId: String,
        userId: String,
        eventName: String,
        payload: Map<String, String>,
    ) {
        // Returns before the row is written, so the caller gets no result or error from the
        // insert.
        scope.launch {
            insertTelemetryEvent(timeStamp, tenantId, appInstallId, userId, eventName, payload)
        }
    }

    suspend fun insertTelemetryEvent(
        timeStamp: OffsetTimestamp,
        tenantId: String,
        appInstallId: String,
        userId: String,
        eventName: String,
        payload: Map<String, String>
    ) {
        withContext(singleThreadedCoroutineContext) {
            sharedDb.perform { transactor ->
                transactor.transaction {
                    transactor.telemetryTracker.insertRecord(
                        timeStamp = timeStamp.toEpochTime(),
                        tenantId = tenantId,
                        appInstallId = appInstallId,
                        userId = userId,
                        eventName = eventName,
                        payload = payload
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Row mapper passed to queryTelemetries. It builds one TelemetryEventRecord from each
         * selected row's columns, in the order shown.
         */
        private fun toPendingTelemetry(
            id: Int,
            timeStamp: Long,
            name: String,
            trackingId: String,
            sessionId: String,
            placementId: String,
            props: Map<String, String>
        ): PendingTelemetryDataSource.AdsPendingTelemetry = TelemetryEventRecord(
            id = id,
            timeStamp = timeStamp,
            name = name,
            trackingId = trackingId,
            sessionId = sessionId,
            placementId = placementId,
            props = props
        )
    }
}
