/*
 * Re-runs a suspend operation after growing delays. The operation calls operationFailed on its own
 * receiver, which counts the failure and either waits and runs it again or gives up, returning the
 * supplied value, so at most maxAttempts runs happen.
 */
package app.util

import kotlin.math.pow
import kotlinx.coroutines.delay

class RetryOperation<T>(
    private val maxAttempts: Int,
    private val initialDelayMillis: Long,
    private val strategy: BackoffStrategy,
    private val operation: suspend RetryOperation<T>.() -> T
) {
    private var attempts: Int = 0

    /**
     * With 1000 ms initial: CONSTANT waits 1000 each time, LINEAR 1000 then 2000, and EXPONENTIAL
     * 2000 then 4000, since the first counted attempt is 1.
     */
    private fun computeDelay(
        attempt: Int,
        initialDelayMillis: Long,
        strategy: BackoffStrategy
    ): Long = when (strategy) {
        BackoffStrategy.CONSTANT -> initialDelayMillis
        BackoffStrategy.LINEAR -> initialDelayMillis * attempt
        BackoffStrategy.EXPONENTIAL -> initialDelayMillis * 2.0.pow(attempt.toDouble()).toLong()
    }

    suspend fun operationFailed(value: T): T {
        attempts++
        return if (attempts >= maxAttempts) value
        else {
            val delayTime = computeDelay(attempts, initialDelayMillis, strategy)
            println("Retrying in $delayTime ms")
            delay(delayTime)
            operation()
        }
    }
}
