/*
 * Screens a Deeplink can target; the declaration order fixes each constant's ordinal.
 */
package config2

enum class DeeplinkScreen {
    DEAL_DETAILS,
    ALCOHOL_REBATES,
    CASHBACK
}
