package app.flyers.ui

import sysnify.com.luckyrelationshop.R

/** The flyer item row's text colours (AndroidMireTecItem). */
internal object Amenity {
    val priceText: Int = R.color.list_flyer_item_price
    val descriptionText: Int = R.color.list_onboarding_item_content
    val titleText: Int = R.color.list_item_description_text
}

/** The flyer item row's texts. */
internal object FlyerStrings {
    val expirationFormat: Int = R.string.list_flyer_item_expiration
}
