/*
 * Anything identified by a non-null group id, as RewardGroup is.
 */
package app.coupons

interface Grouped {
    val groupId: String
}
