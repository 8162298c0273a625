/*
 * Runs toSyncEventStream once over a completing Completable and once over a failing one. Each run
 * should push a start event and then a finished event into the shared ReplaySubject. Each run
 * should also log the attempt name, followed by the success or failure name, through
 * AnalyticsClient. The recording logger is added inside the test and removed in tearDown. The type
 * filters are then checked against the replayed events.
 */
package app.rx

import analytics.AnalyticsClient
import analytics.AnalyticsEventLogger
import app.data.SyncEvent
import io.reactivex.Completable
import io.reactivex.subjects.ReplaySubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SyncEventStreamsTest {
    /**
     * Records every logged event name together with its attributes, in order.
     */
    private val tracked = object : AnalyticsEventLogger {
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        override val loggerName = "recording"
        override fun setDefaultAttribute(attrName: String, attrValue: String) {}
        override fun logEvent(eventName: String, attributes: Map<String, String>) { events += eventName to attributes }
    }
    /**
     * Supplies the three event names and the ListId attribute that the test expects on the logged
     * failure event.
     */
    private val data = SyncEvent.build(
        userId = "u1",
        attemptAnalyticEventName = "list_sync_attempt",
        successAnalyticEventName = "list_sync_success",
        failureAnalyticEventName = "list_sync_failure",
        analyticAttrs = mapOf("ListId" to "7"),
    )

    @After
    fun tearDown() = AnalyticsClient.removeLogger(tracked)

    @Test
    fun syncReportsStartThenSuccessOrFailureAndTracksEach() {
        AnalyticsClient.addLogger(tracked)
        val events = ReplaySubject.create<SyncEvent>()

        // 3 is the sync type carried by the events; filterSyncTypes(3) keeps them and
        // filterSyncTypes(4) keeps none.
        Completable.complete().toSyncEventStream(events, 3, data).blockingAwait()
        // onErrorComplete stops blockingAwait from throwing if the stream passes the error on; the
        // failure event is still expected to be recorded.
        Completable.error(IllegalStateException("offline")).toSyncEventStream(events, 3, data).onErrorComplete().blockingAwait()

        // The ReplaySubject replays all four events to this late subscriber, and take(4) ends the
        // stream so that toList can complete.
        val seen = events.take(4).toList().blockingGet()
        assertEquals(listOf(false, true, false, true), seen.map { it.isFinished })
        assertEquals(listOf(false, false, false, true), seen.map { it.isError })
        assertEquals(listOf("list_sync_attempt", "list_sync_success", "list_sync_attempt", "list_sync_failure"), tracked.events.map { it.first })
        assertEquals("7", tracked.events.last().second["ListId"])
        // Only finished events of the wanted types pass the filters.
        assertEquals(2L, events.take(4).filterSyncTypes(3).filterFinishedEvents().count().blockingGet())
        assertEquals(0L, events.take(4).filterSyncTypes(4).count().blockingGet())
    }
}
