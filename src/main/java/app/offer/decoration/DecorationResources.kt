/*
 * Holds the colour and label resource ids of the offer decoration badges, one per decoration type.
 */
package app.offer.decoration

import sysnify.com.luckyrelationshop.R

/** The badge colour of each offer decoration type (OfferDecorations' decorationColor). */
object DecorationColors {
    /**
     * The two objects name two types differently: Colors has EXPIRING and
     * MULTIPLE_REDEMPTIONS_ALLOWED where Strings has EXPIRES_SOON and MULTIUSE_FORMAT. A lookup by
     * one shared name therefore fails for those types.
     */
    val EXPIRING = R.color.offer_decoration_expiring
    val REDEEMED = R.color.offer_decoration_redeemed
    val EXCLUSIVE = R.color.offer_decoration_exclusive
    val FEATURED = R.color.offer_decoration_featured
    val NEW = R.color.offer_decoration_new
    val EXPIRED = R.color.offer_decoration_expired
    val APP_ONLY = R.color.offer_decoration_app_only
    val MULTIPLE_REDEMPTIONS_ALLOWED = R.color.offer_decoration_multiuse
}

/** The badge label of each offer decoration type (OfferDecorations' decorationText). */
object DecorationStrings {
    val EXPIRES_SOON = R.string.offer_decoration_expires_soon
    val REDEEMED = R.string.offer_decoration_redeemed
    val EXCLUSIVE = R.string.offer_decoration_exclusive
    val FEATURED = R.string.offer_decoration_featured
    val NEW = R.string.offer_decoration_new
    val EXPIRED = R.string.offer_decoration_expired
    val APP_ONLY = R.string.offer_decoration_app_only
    val MULTIUSE_FORMAT = R.string.offer_decoration_multiuse_format
}
