/*
 * Clip and redeem progress of a rebate, including Unknown, Clipping and ClipError.
 */
package app.rebates2

enum class RebateStatus {
    Available,
    Clipped,
    Redeemed,
    Unknown,
    Clipping,
    ClipError
}
