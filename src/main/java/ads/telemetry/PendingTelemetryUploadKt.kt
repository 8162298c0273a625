package ads.telemetry

import ads.event.AdImpression
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uploads [fetch]ed pending telemetry events in batches through [upload].
 *
 * This method is 'while true'. As soon as [fetch] returns an empty list, the loop ends.
 * Events answered with status `0` are deleted. Events answered with status `1`, or whose
 * upload throws, are marked failed and excluded from the following fetches.
 *
 * @receiver the [TelemetryStore] used to fetch and manipulate the pending telemetries.
 * @param fetch a suspend lambda for loading batches of pending events.
 *              When the returned list is empty, the method end.
 * @param upload a suspend lambda for uploading the entries
 * @return the number of events marked failed during this run.
 */
internal suspend fun TelemetryStore.batchUploadTelemetryEvents(
    fetch: suspend TelemetryStore.(exclusionIdSet: Set<Int>) -> List<TelemetryStore.TelemetryEvent>,
    upload: suspend (List<TelemetryStore.TelemetryEvent>) -> KxsAdsTelemetryResponse,
): Int {

    // Ids marked failed during this run. Every fetch receives them so they are not checked out
    // again, and the size is the return value.
    val idSet = mutableSetOf<Int>()
    while (true) {
        val events = fetch(idSet)
        // An empty batch is the only way out of the loop.
        if (events.isEmpty()) break

        // Taken before the upload so the catch block can mark the same ids when the upload throws.
        val idList = events.map { it.id }
        try {
            val response = upload(events)
            val statusCode = response.status
            when (statusCode) {
                0 -> {
                    // Status 0 deletes the rows, so they cannot come back and need no exclusion.
                    deleteTelemetries(*idList.toIntArray())
                }
                else -> {
                    markTelemetriesFailed(*idList.toIntArray())
                    idSet += idList
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception from upload is handled like status 1, so one failing batch does not
            // stop the batches after it.
            markTelemetriesFailed(*idList.toIntArray())
            idSet += idList
        }
    }

    // Example: two batches of five failing and a third succeeding returns 10.
    return idSet.size
}

/**
 * Uploads pending telemetries with the event name `click` in batches through [upload].
 *
 * It leverages [batchUploadTelemetryEvents].
 *
 * @receiver the [TelemetryStore] used to fetch and manipulate the pending telemetries.
 * @param upload a suspend lambda for uploading the entries
 * @return the number of events marked failed during this run.
 */
internal suspend fun TelemetryStore.batchUploadAdClicks(
    upload: suspend (List<TelemetryStore.TelemetryEvent>) -> KxsAdsTelemetryResponse
) = batchUploadTelemetryEvents(
    { checkoutTelemetries(eventNameFilter = "click", exclusionIdSet = it) },
    upload
)

/**
 * Uploads pending telemetries belonging to [AdImpression] in batches through [upload].
 *
 * It leverages [batchUploadTelemetryEvents].
 *
 * @receiver the [TelemetryStore] used to fetch and manipulate the pending telemetries.
 * @param upload a suspend lambda for uploading the entries
 * @return the number of events marked failed during this run.
 */
internal suspend fun TelemetryStore.batchUploadImpressions(
    upload: suspend (List<TelemetryStore.TelemetryEvent>) -> KxsAdsTelemetryResponse
) = batchUploadTelemetryEvents(
    {
        checkoutTelemetries(
            eventNameFilter = eventKey(AdImpression),
            exclusionIdSet = it
        )
    },
    upload
)
