package app.fenlalor

import sysnify.com.luckyrelationshop.R

/** The product price texts (string resources) that the price formatters of app.fenlalor name. */
object ProductDetail {
    val splitPriceFormat = R.string.offers_split_price_format
    val perUnitPriceFormat = R.string.offers_per_unit_price_format
    val splitPriceLabelFormat = R.string.offers_split_price_label_format
    val perUnitLabelFormat = R.string.offers_per_unit_label_format
}
