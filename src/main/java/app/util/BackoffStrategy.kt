/*
 * Chooses how RetryOperation's wait grows between attempts.
 */
package app.util

enum class BackoffStrategy {
    CONSTANT, LINEAR, EXPONENTIAL
}
