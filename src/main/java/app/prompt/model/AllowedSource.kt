/*
 * Lists the sources a prompt may be tied to, including NONE.
 */
package app.prompt.model

enum class AllowedSource {
    COUPON_CLIP,
    SL_ADD,
    PLP_VIEW,
    SEARCH,
    SCAN,
    FLYER_OPEN,
    WALLET_VIEW,
    HOME_VIEW,
    SETTINGS,
    NONE
}
