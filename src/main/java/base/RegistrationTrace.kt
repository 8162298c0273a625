package base

import analytics.AnalyticsClient
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

private const val REGISTRATION_TRACE = "registration"
private val nextTraceId = AtomicInteger()
private val openTraces = ConcurrentHashMap.newKeySet<Int>()

/** Starts timing a registration and returns the trace's id. */
fun AnalyticsClient.startRegistrationTrace(): Int {
    val id = nextTraceId.incrementAndGet()
    openTraces += id
    return Logger.startTimer(REGISTRATION_TRACE, id)
}

/** Ends the open trace [id] and records how long the registration took. */
fun AnalyticsClient.completeRegistrationTrace(id: Int) {
    if (openTraces.remove(id)) Logger.stopTimer(REGISTRATION_TRACE, id)
}

/** Closes the trace [id] without recording it: an abandoned registration has no duration. */
fun AnalyticsClient.cancelRegistrationTrace(id: Int) {
    openTraces.remove(id)
}
