package logging

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Hands developer messages, errors and operation timings to every registered [DevMetricsLogger].
 */
object Logger {
    private val loggers = CopyOnWriteArrayList<DevMetricsLogger>()
    private val timerStarts = ConcurrentHashMap<String, Long>()

    fun addLogger(logger: DevMetricsLogger) {
        loggers.addIfAbsent(logger)
    }

    fun removeLogger(logger: DevMetricsLogger) {
        loggers.remove(logger)
    }

    /** Runs [block] on each registered logger of [type]. */
    fun <T : Any> onLoggersOfType(type: KClass<T>, block: T.() -> Unit) {
        loggers.filter { type.isInstance(it) }.forEach { @Suppress("UNCHECKED_CAST") (it as T).block() }
    }

    private fun Map<String, String?>.clean(): Map<String, String> =
        mapNotNull { (k, v) -> v?.let { k to it } }.toMap()

    fun log(message: String, attributes: Map<String, String?> = emptyMap()) {
        loggers.forEach { it.sendDevEvent(message, attributes.clean()) }
    }

    fun info(message: String, attributes: Map<String, String?> = emptyMap(), values: Map<String, String?> = emptyMap()) =
        log(message, attributes + values)

    fun warn(message: String, attributes: Map<String, String?> = emptyMap(), values: Map<String, String?> = emptyMap()) =
        log(message, attributes + values)

    fun logMessage(message: String) = log(message)

    fun error(message: String, attributes: Map<String, String?> = emptyMap(), tags: Map<String, String?> = emptyMap()) =
        log(message, attributes + tags)

    fun logError(message: String, attributes: Map<String, String?> = emptyMap()) = error(message, attributes)

    fun error(throwable: Throwable, attributes: Map<String, String?> = emptyMap()) =
        log(throwable.toString(), attributes + ("exception" to throwable.javaClass.name))

    fun logError(throwable: Throwable, attributes: Map<String, String?> = emptyMap()) = error(throwable, attributes)

    /** Hands an event (not a developer message) to every registered logger. */
    fun logEvent(name: String, attributes: Map<String, String?> = emptyMap()) {
        loggers.forEach { it.sendEvent(name, attributes.clean()) }
    }

    fun logException(throwable: Throwable, attributes: Map<String, String?> = emptyMap()) = error(throwable, attributes)

    fun alarm(throwable: Throwable, attributes: Map<String, String?> = emptyMap()) = error(throwable, attributes)

    /** Starts timing [operationName] under [id] and returns the id. */
    fun startTimer(operationName: String, id: Int): Int {
        timerStarts["$operationName#$id"] = System.currentTimeMillis()
        return id
    }

    /** Ends the timing that [startTimer] started for [operationName] and [id] and records its duration. */
    fun stopTimer(operationName: String, id: Int) {
        val start = timerStarts.remove("$operationName#$id") ?: return
        val duration = System.currentTimeMillis() - start
        loggers.forEach { it.recordTiming(operationName, duration) }
    }

    /** Ends the timing that [startTimer] started without recording it. */
    fun cancelTimer(operationName: String, id: Int) {
        timerStarts.remove("$operationName#$id")
    }
}
