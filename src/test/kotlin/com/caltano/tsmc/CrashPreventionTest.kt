/*
 * Checks the RxJava error handler that the started App installs. Errors it recognises are reported
 * to Logger as one "prevented crash" event with exception_name and message attributes, and any
 * other error is thrown back out of accept. A recording DevMetricsLogger keeps each sendEvent call
 * as a message and attribute pair. tearDown removes the recorder, resets RxJavaPlugins and stops
 * Koin, so that the next test's app installs its own handler and graph.
 */
package com.caltano.tsmc

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import logging.DevMetricsLogger
import logging.Logger
import offerdata.OfferDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CrashPreventionTest {
    /**
     * Each sendEvent call is kept in order, so the last entry is the most recent report.
     */
    private val events = mutableListOf<Pair<String, Map<String, String>>>()
    private val recorder = object : DevMetricsLogger {
        override fun name() = "recording"
        override fun sendDevEvent(msg: String, attrs: Map<String, String>) {}
        override fun recordTiming(operationName: String, durationMs: Long) {}
        // Only sendEvent is recorded; dev events and timings are ignored.
        override fun sendEvent(msg: String, attrs: Map<String, String>) { events += msg to attrs }
    }

    @After
    fun tearDown() {
        Logger.removeLogger(recorder)
        RxJavaPlugins.reset()
        stopKoin()
    }

    @Test
    fun theStartedAppLogsKnownRxErrorsAndRethrowsOthers() {
        // The cast checks that the running application is App, the class whose start installs the
        // handler that is read below.
        RuntimeEnvironment.getApplication() as App
        Logger.addLogger(recorder)
        val handler = RxJavaPlugins.getErrorHandler()!!

        // A known failure wrapped by RxJava is matched by its cause; the message is the outer error's.
        handler.accept(UndeliverableException(OfferDataSource.AlreadyClaimedOfferException()))
        // single fails unless exactly one prevented-crash event has been recorded at this point.
        val (msg, attrs) = events.single { it.first == "prevented crash" }
        assertEquals("OfferDataSource.AlreadyClaimedOfferException", attrs["exception_name"])
        assertTrue(attrs["message"]!!.contains("AlreadyClaimedOfferException"))

        // Only an IOException whose message is exactly "Canceled" is kept from crashing.
        handler.accept(IOException("Canceled"))
        // For an IOException, exception_name holds the class name followed by its message in
        // parentheses.
        assertEquals("IOException(Canceled)", events.last().second["exception_name"])
        val other = IOException("reset")
        // runCatching captures what accept throws, and assertSame proves that the original
        // exception is rethrown unwrapped.
        assertSame(other, runCatching { handler.accept(other) }.exceptionOrNull())
        val unknown = IllegalStateException("bug")
        assertSame(unknown, runCatching { handler.accept(unknown) }.exceptionOrNull())
    }
}
