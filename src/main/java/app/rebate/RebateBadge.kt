/*
 * Four badge states a rebate can show, with None meaning no badge.
 */
package app.rebate

enum class RebateBadge {
    Featured, ExpiringSoon, New, None
}
