/*
 * Redemption limits: optional maximum uses and restrictions, a stackable flag, and a required
 * limit.
 */
package app.coupons

interface RedemptionInfo {
    val maxUses: Int?
    val restrictions: List<String>?
    val isStackable: Boolean
    val limit: Int
}
