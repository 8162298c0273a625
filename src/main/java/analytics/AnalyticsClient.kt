package analytics

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Hands analytics events and the attributes recorded with them to every registered [AnalyticsEventLogger].
 */
object AnalyticsClient {
    private val loggers = CopyOnWriteArrayList<AnalyticsEventLogger>()
    private val attributes = mutableMapOf<String, String>()

    val instance: AnalyticsClient get() = this

    /** Registers [logger]; attributes set before are handed to it too. */
    fun addLogger(logger: AnalyticsEventLogger) {
        synchronized(attributes) {
            attributes.forEach { (k, v) -> logger.setDefaultAttribute(k, v) }
            loggers.addIfAbsent(logger)
        }
    }

    fun removeLogger(logger: AnalyticsEventLogger) {
        loggers.remove(logger)
    }

    /** Runs [block] on each registered logger of [type]. */
    fun <T : Any> onLoggersOfType(type: KClass<T>, block: T.() -> Unit) {
        loggers.filter { type.isInstance(it) }.forEach { @Suppress("UNCHECKED_CAST") (it as T).block() }
    }

    fun setAttribute(attrName: String, attrValue: String) {
        synchronized(attributes) { attributes[attrName] = attrValue }
        loggers.forEach { it.setDefaultAttribute(attrName, attrValue) }
    }

    fun setUserProperty(name: String, value: String) = setAttribute(name, value)

    /** Sends the event to the loggers named in [loggerNames], or to every logger when none is named. */
    fun trackEvent(name: String, attributes: Map<String, String> = emptyMap(), vararg loggerNames: String) {
        loggers.filter { loggerNames.isEmpty() || it.loggerName in loggerNames }
            .forEach { it.logEvent(name, attributes) }
    }

    fun logEvent(name: String, params: Map<String, String> = emptyMap()) = trackEvent(name, params)

    /** Sends an event whose attribute values are turned into strings; null values are left out. */
    @JvmName("trackEventWithValues")
    fun trackEvent(name: String, attributes: Map<String, Any?>) =
        trackEvent(name, attributes.mapNotNull { (k, v) -> v?.let { k to it.toString() } }.toMap())

    fun track(name: String, attributes: Map<String, String> = emptyMap()) = trackEvent(name, attributes)

    private val timerIds = java.util.concurrent.atomic.AtomicInteger()
    private val timerStarts = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** Starts timing [eventName]; the returned id ends it through [stopTimer] or [cancelTimer]. */
    fun startTimer(eventName: String): Int {
        val id = timerIds.incrementAndGet()
        timerStarts["$eventName#$id"] = System.currentTimeMillis()
        return id
    }

    /** Tracks [eventName] with the milliseconds since [startTimer] under [elapsedAttrName]; a timer ends once. */
    fun stopTimer(eventName: String, id: Int, elapsedAttrName: String) {
        val start = timerStarts.remove("$eventName#$id") ?: return
        trackEvent(eventName, mapOf(elapsedAttrName to (System.currentTimeMillis() - start).toString()))
    }

    /** Drops the timing without tracking it. */
    fun cancelTimer(eventName: String, id: Int) {
        timerStarts.remove("$eventName#$id")
    }

    private val timedAttributes = java.util.concurrent.ConcurrentHashMap<String, Map<String, String>>()

    /** Starts timing [name], tracked with [attributes] when it ends; gives the id that ends it. */
    fun logEventForResult(name: String, attributes: Map<String, String> = emptyMap()): Int =
        startTimer(name).also { timedAttributes["$name#$it"] = attributes }

    /** Ends the timing [eventCount] of [name] and tracks it with the attributes it started with. */
    fun logEventCount(name: String, eventCount: Int) {
        val attributes = timedAttributes.remove("$name#$eventCount") ?: emptyMap()
        if (timerStarts.remove("$name#$eventCount") != null) trackEvent(name, attributes)
    }

    /** As [logEventCount], adding [attributes] and the milliseconds since the start under [timeKey]. */
    fun logTimedEvent(name: String, eventCount: Int, timeKey: String, attributes: Map<String, String> = emptyMap()) {
        val started = timedAttributes.remove("$name#$eventCount") ?: emptyMap()
        val start = timerStarts.remove("$name#$eventCount") ?: return
        trackEvent(name, started + attributes + (timeKey to (System.currentTimeMillis() - start).toString()))
    }

    private val registrationTraces = java.util.concurrent.atomic.AtomicInteger()

    /** Starts timing a registration; the id ends it through [completeRegistrationTrace] or [cancelRegistrationTrace]. */
    fun startRegistrationTrace(): Int = Logger.startTimer("registration", registrationTraces.incrementAndGet())

    fun completeRegistrationTrace(id: Int) = Logger.stopTimer("registration", id)

    /** Drops the timing without recording it. */
    fun cancelRegistrationTrace(id: Int) = Logger.cancelTimer("registration", id)
}
