/*
 * Holds the string resource ids that the price formatters read, under names of their own.
 */
package app.fenlalor

import sysnify.com.luckyrelationshop.R

/** The product price texts (string resources) that the price formatters of app.fenlalor name. */
object ProductDetail {
    /**
     * These are format resources; the caller supplies their arguments.
     */
    val splitPriceFormat = R.string.offers_split_price_format
    val perUnitPriceFormat = R.string.offers_per_unit_price_format
    val splitPriceLabelFormat = R.string.offers_split_price_label_format
    val perUnitLabelFormat = R.string.offers_per_unit_label_format
    /**
     * The field names do not mirror the resource names: storeSelectedNoPrice holds the full
     * store-not-selected action text, and noStoreSelected holds the short one.
     */
    val storeSelectedNoPrice = R.string.store_not_selected_action_text_full
    val noStoreSelected = R.string.store_not_selected_action_text
    val validDateRange = R.string.multi_buy_banner_expiry
    val datePattern = R.string.date_format
    val priceDropLabel = R.string.price_drop
    /**
     * saleLabel reuses a multi-buy banner title.
     */
    val saleLabel = R.string.multi_buy_banner_title_2
    val clearanceLabel = R.string.compact_clearance_label
    val buyGetPercentDescription = R.string.per_unit_title_buy_get_percent_discount
    val mixAndMatchDescription = R.string.mix_match_price
}
