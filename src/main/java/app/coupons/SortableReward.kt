/*
 * A timestamped reward that also carries its sort order.
 */
package app.coupons

interface SortableReward : Timestamped {
    val sortOrder: SortOrder
}
