/*
 * Queues ad telemetry events in a shared SQLite database and hands them back in batches.
 * saveTelemetry starts an insert on its own coroutine scope, while the other calls suspend. Every
 * path runs its queries inside database.perform and a transaction, on the one single-thread
 * context passed in. checkoutTelemetries selects pending rows and removes them in the same
 * transaction. The mark, delete and cleanup calls later change rows by the given ids together with
 * the event name.
 */
package com.caltano.platform.framework.ads.data

import app.ads.PendingTelemetrySharedDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import logging.Logger
import session.newSingleThreadContext
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

internal class SQLitePendingTelemetryDataSource(
    sharedDb: PendingTelemetrySharedDb,
    singleThreadedCoroutineContext: CoroutineContext = newSingleThreadContext("ads_db"),
) : TelemetryDao {

    private val database = sharedDb
    private val dispatcher = singleThreadedCoroutineContext
    /**
     * The scope is built on the same context as dispatcher, so launched inserts and the suspending
     * calls share one thread.
     */
    private val scope: CoroutineScope = CoroutineScope(context = singleThreadedCoroutineContext)

    override fun saveTelemetry(
        impressionId: String,
        timeStamp: Instant,
        tenantId: String,
        appInstallId: String,
        userId: String,
        eventName: String,
        payload: Map<String, String>,
    ) {
        // Returns before the row is written, so callers cannot wait for the insert or see whether
        // it succeeded.
        scope.launch {
            insertTelemetryEvent(
                impressionId = impressionId,
                timeStamp = timeStamp,
                tenantId = tenantId,
                appInstallId = appInstallId,
                userId = userId,
                eventName = eventName,
                payload = payload,
            )
        }
    }

    /**
     * The timestamp is stored as epoch milliseconds, matching the Long that toPendingTelemetry
     * reads back.
     */
    suspend fun insertTelemetryEvent(
        impressionId: String,
        timeStamp: Instant,
        tenantId: String,
        appInstallId: String,
        userId: String,
        eventName: String,
        payload: Map<String, String>,
    ) = withContext(dispatcher) {
        database.perform {
            transaction {
                // Any exception from the insert, not only a duplicate, is logged and dropped, so
                // the transaction still completes and the caller sees no error.
                try {
                    queries.insertTelemetry(
                        impressionId,
                        timeStamp.toEpochMilliseconds(),
                        tenantId,
                        appInstallId,
                        userId,
                        eventName,
                        payload,
                    )
                } catch (e: Exception) {
                    Logger.log("Did not add duplicate: $impressionId - $eventName")
                }
            }
        }
    }

    override suspend fun checkoutTelemetries(
        epochMillisAgo: Long,
        event: String,
        sessionIds: Set<String>,
    ): List<TelemetryDao.TelemetryEntity> = withContext(dispatcher) {
        database.perform {
            // Selecting and marking the selected rows happen in one transaction.
            transactionWithResult {
                // Rows are filtered by the session ids, the event name and epochMillisAgo, and
                // each one is built through toPendingTelemetry.
                val selected = queries
                    .selectPending(sessionIds, event, epochMillisAgo, Companion::toPendingTelemetry)
                    .executeAsList()

                // Rows are marked by impression id together with event name, so the pair picks out
                // exactly the selected rows.
                val impressionIds: List<String> = selected.map(TelemetryDao.TelemetryEntity::impressionId)

                queries.deleteTelemetry(impressionIds, event)

                return@transactionWithResult selected
            }
        }
    }

    override suspend fun markTelemetriesUploaded(
        timestamps: Array<String>,
        event: String,
    ) {
        withContext(dispatcher) {
            database.perform {
                transaction {
                    // The array is copied to a list because the query takes a collection, and rows
                    // are matched together with the given event name.
                    queries.markStale(
                        timestamps.toList(),
                        event,
                    )
                }
            }
        }
    }

    override suspend fun cleanUpAndRemoveFailedTelemetries(
        numberToMaintain: Int,
        maximumAge: Duration,
    ) {
        withContext(dispatcher) {
            database.perform {
                transaction {
                    // Inside one transaction the order is fixed: clear runs first, then
                    // trimToLimit with numberToMaintain, then deleteExpired with the time cutoff.
                    queries.clear()

                    queries.trimToLimit(numberToMaintain)

                    // The cutoff is now minus maximumAge in epoch milliseconds. For example, with
                    // now at 1,000,000,000 and a seven-day age of 604,800,000 ms, the cutoff is
                    // 395,200,000.
                    queries.deleteExpired(
                        cutoff = Clock.System.now().minus(maximumAge).toEpochMilliseconds()
                    )
                }
            }
        }
    }

    override suspend fun deleteTelemetries(timestamps: Array<String>, event: String) {
        withContext(dispatcher) {
            database.perform {
                transaction {
                    // Completes only the rows that match both a given impression id and the event.
                    queries.markCompleted(
                        timestamps.toList(),
                        event,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Row mapper passed to selectPending; it takes the selected values in order, with the
         * timestamp as a Long, and wraps them in PendingTelemetry.
         */
        private fun toPendingTelemetry(
            impressionId: String,
            timeStamp: Long,
            tenantId: String,
            appInstallId: String,
            userId: String,
            eventName: String,
            payload: Map<String, String>,
        ): TelemetryDao.TelemetryEntity =
            PendingTelemetry(
                impressionId,
                timeStamp,
                tenantId,
                appInstallId,
                userId,
                eventName,
                payload,
            )
    }
}
