/*
 * Anything that carries a duration in milliseconds as a Long.
 */
package app.coupons

interface Timestamped {
    val durationMillis: Long
}
