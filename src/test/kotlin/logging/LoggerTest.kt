/*
 * Registers a recording logger with the shared Logger. It checks that a logged error becomes a dev
 * event with its context, and that timers and registration traces record one timing each, and only
 * when properly ended.
 */
package logging

import analytics.AnalyticsClient
import app.util.logWithContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoggerTest {
    /**
     * Keeps dev events and timing names so the tests can inspect what Logger forwarded; plain
     * events are ignored.
     */
    private val logger = object : DevMetricsLogger {
        val devEvents = mutableListOf<Pair<String, Map<String, String>>>()
        val timings = mutableListOf<String>()
        override fun name() = "recording"
        override fun sendDevEvent(msg: String, attrs: Map<String, String>) { devEvents += msg to attrs }
        override fun recordTiming(operationName: String, durationMs: Long) { timings += operationName }
        override fun sendEvent(msg: String, attrs: Map<String, String>) {}
    }

    /**
     * Logger is a shared object, so the logger is removed after each test to keep it from
     * collecting the next test's output.
     */
    @After
    fun tearDown() = Logger.removeLogger(logger)

    @Test
    fun errorsAndTimingsReachRegisteredLoggers() {
        Logger.addLogger(logger)

        // The dev event's message holds the exception's message, with "context" and each extra
        // pair as attributes.
        IllegalStateException("boom").logWithContext("loading", "id" to "7")
        val id = Logger.startTimer("session_start", 1)
        Logger.stopTimer("session_start", id)
        Logger.stopTimer("session_start", id)

        val (msg, attrs) = logger.devEvents.single()
        assertTrue(msg.contains("boom"))
        assertEquals("loading", attrs["context"])
        assertEquals("7", attrs["id"])
        // A timing is recorded once: the second end has no start.
        assertEquals(listOf("session_start"), logger.timings)
    }

    @Test
    fun onlyACompletedRegistrationTraceRecordsATiming() {
        Logger.addLogger(logger)
        val cancelled = AnalyticsClient.startRegistrationTrace()
        val completed = AnalyticsClient.startRegistrationTrace()

        AnalyticsClient.cancelRegistrationTrace(cancelled)
        AnalyticsClient.completeRegistrationTrace(completed)
        // Completing a trace that was already cancelled records nothing, so only the completed one
        // yields a "registration" timing.
        AnalyticsClient.completeRegistrationTrace(cancelled)

        assertEquals(listOf("registration"), logger.timings)
    }
}
