/*
 * A ranked item with three nullable limits: minimum count, maximum amount as a Long, and maximum
 * count.
 */
package app.coupons

interface LimitInfo : Ranked {
    val minCount: Int?
    val maxAmount: Long?
    val maxCount: Int?
}
