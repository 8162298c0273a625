package app.banner

import sysnify.com.luckyrelationshop.R

/** The compact price banner's texts (DefaultCompactPriceScenarioRenderer). */
internal object TextRes {
    val single_discount_price: Int = R.string.banner_single_discount_price
    val multi_discount_price: Int = R.string.banner_multi_discount_price
    val promotion_price: Int = R.string.banner_promotion_price
}

/** The compact price banner's text colours. */
internal object ColorToken {
    val content_success: Int = R.color.banner_content_success
    val content_error: Int = R.color.banner_content_error
    val content_default_pressed: Int = R.color.banner_content_default_pressed
}

/** The compact price's colours by scenario. */
internal object BannerColors {
    val content_success: Int = R.color.banner_content_success
    val g2r_accent_clearance_sales_strike: Int = R.color.banner_accent_clearance
    val accent_buy_get_fixed: Int = R.color.banner_accent_buy_get_fixed
}
