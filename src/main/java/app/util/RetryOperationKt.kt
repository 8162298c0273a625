/*
 * Waits delayTime, then runs the operation once as receiver of a fresh RetryOperation; further
 * runs happen only if it calls operationFailed.
 */
package app.util

import kotlinx.coroutines.delay

suspend fun <T> retry(
    maxAttempts: Int,
    delayTime: Long = 0,
    initialDelayMillis: Long = 1000,
    strategy: BackoffStrategy = BackoffStrategy.EXPONENTIAL,
    operation: suspend RetryOperation<T>.() -> T
): T {
    delay(delayTime)
    val retryOperation = RetryOperation(
        maxAttempts = maxAttempts,
        initialDelayMillis = initialDelayMillis,
        strategy = strategy,
        operation = operation
    )
    return retryOperation.operation()
}
