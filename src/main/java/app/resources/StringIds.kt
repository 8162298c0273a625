/*
 * Each member is only an Int resource id taken from R, so callers still resolve it to text;
 * renaming a string resource means changing the matching line here and nothing in the screens.
 */
package app.resources

import sysnify.com.luckyrelationshop.R

/**
 * String resources that shared screens name through one object.
 */
object StringIds {
    val cashbackEmailTitle = R.string.tsmc_cashback_email_title
    val cashbackEmailTrailingText = R.string.tsmc_cashback_email_trailing_text
    val productDescriptionTitle = R.string.product_description_title
    val productEligibilitiesTitle = R.string.product_eligibilities_title
    val mixAndMatchLabel = R.string.product_mix_and_match_label
    val priceUnavailable = R.string.product_price_unavailable
    val selectAStore = R.string.product_select_a_store
    val priceDropTag = R.string.product_price_drop_tag
    val saleTag = R.string.product_sale_tag
}
