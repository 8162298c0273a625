/*
 * Labels that mark a rebate, kept apart from its RebateStatus.
 */
package app.rebates2

enum class RebateState {
    Featured,
    ExpiringSoon,
    New,
    None,
}
