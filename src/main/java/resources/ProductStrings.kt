/*
 * Collects the product details screen's string resource ids for the load failure, the refresh
 * hint, the product tags and the price labels, so callers reach them through this object rather
 * than the app's R.
 */
package resources

import sysnify.com.luckyrelationshop.R

/** The product details screen's texts. */
object ProductStrings {
    val productDetailsFailedToLoad = R.string.product_details_failed_to_load
    val pullDownToRefresh = R.string.product_details_pull_down_to_refresh
    val newTagLabel = R.string.product_new_tag
    val featuredTagLabel = R.string.product_featured_tag
    val couponsTagLabel = R.string.product_coupons_tag
    val digitalDefaultPerPriceLabel = R.string.product_per_price_label
    val shopperPriceAbbvLabel = R.string.product_shopper_price_label
    val shopperPriceAtPriceLabel = R.string.product_at_price_label
}
