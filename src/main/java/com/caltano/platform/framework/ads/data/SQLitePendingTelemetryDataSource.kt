package com.caltano.platform.framework.ads.data

import app.ads.PendingTelemetrySharedDb
import app.offset.OffsetTimestamp
import app.offset.OffsetTimestampBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.log
import session.newSingleThreadContext
import kotlin.coroutines.CoroutineContext

/**
 * Every database call is switched onto one single-threaded context, so reads, inserts and cleanup
 * run one at a time and never overlap.
 */
class SQLitePendingTelemetryDataSource(
    sharedDb: PendingTelemetrySharedDb,
    singleThreadedCoroutineContext: CoroutineContext = newSingleThreadContext("ads_db"),
) : PendingTelemetryDataSource {

    private val database = sharedDb
    private val dispatcher = singleThreadedCoroutineContext
    /**
     * Launched inserts share the dispatcher used by the suspend methods, so they queue on the same
     * thread as checkout and cleanup.
     */
    private val scope: CoroutineScope = CoroutineScope(context = singleThreadedCoroutineContext)

    override fun insertTelemetryEventIgnoringResults(
        impressionId: String,
        timeStamp: OffsetTimestamp,
        tenantId: String,
        appInstallId: String,
        userId: String,
        eventName: String,
        payload: Map<String, String>,
    ) {
        // The caller does not wait for this insert and gets no result or error back.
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
     * Unlike the fire-and-forget variant, this suspends until the row is written or the failure
     * has been logged.
     */
    suspend fun insertTelemetryEvent(
        impressionId: String,
        timeStamp: OffsetTimestamp,
        tenantId: String,
        appInstallId: String,
        userId: String,
        eventName: String,
        payload: Map<String, String>,
    ) = withContext(dispatcher) {
        database.perform {
            transaction {
                // Any exception from the insert is logged as a duplicate and swallowed, so a
                // failed insert never reaches the caller.
                try {
                    queries.insertTelemetry(
                        impressionId,
                        timeStamp.epochMillis(),
                        tenantId,
                        appInstallId,
                        userId,
                        eventName,
                        payload,
                    )
                } catch (e: Exception) {
                    log("Did not add duplicate: $impressionId - $eventName")
                }
            }
        }
    }

    override suspend fun checkoutTelemetries(
        epochMillisAgo: Long,
        event: String,
        sessionIds: Set<String>,
    ): List<PendingTelemetryDataSource.AdsPendingTelemetry> = withContext(dispatcher) {
        database.perform {
            // Selecting and marking the selected rows happen in one transaction.
            transactionWithResult {
                val selected = queries
                    .selectPending(sessionIds, event, epochMillisAgo, Companion::toPendingTelemetry)
                    .executeAsList()

                // Rows are marked by timestamp together with event name, so the pair must pick out
                // exactly the selected rows.
                val timestamps: List<String> = selected.map(PendingTelemetryDataSource.AdsPendingTelemetry::timestamp)

                queries.markCheckedOut(timestamps, event)

                return@transactionWithResult selected
            }
        }
    }

    override suspend fun checkInTelemetries(
        timestamps: Array<String>,
        event: String,
    ) {
        withContext(dispatcher) {
            database.perform {
                transaction {
                    queries.markStale(
                        timestamps = timestamps.toList(),
                        event = event,
                    )
                }
            }
        }
    }

    override suspend fun cleanUpAndRemoveFailedTelemetries(
        numberToMaintain: Int,
        maximumAgeMillis: Long,
    ) {
        withContext(dispatcher) {
            database.perform {
                transaction {
                    // The clear, trim and expiry steps run in one transaction, so they apply
                    // together.
                    queries.clear()

                    queries.trimToLimit(numberToMaintain)

                    queries.deleteExpired(
                        epochMillisAgo = OffsetTimestampBuilder.builder()
                            .timestamp(maximumAgeMillis)
                            .epochMillis()
                    )
                }
            }
        }
    }

    override suspend fun completeTelemetries(timestamps: Array<String>, event: String) {
        withContext(dispatcher) {
            database.perform {
                transaction {
                    // Deletes only the rows that match both a given timestamp and the event.
                    queries.deleteTelemetry(
                        timestamps = timestamps.toList(),
                        event = event,
                    )
                }
            }
        }
    }

    companion object {
        private fun toPendingTelemetry(
            impressionId: String,
            timeStamp: Long,
            tenantId: String,
            appInstallId: String,
            userId: String,
            eventName: String,
            payload: Map<String, String>,
        ): PendingTelemetryDataSource.AdsPendingTelemetry =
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
