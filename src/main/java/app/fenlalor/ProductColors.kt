package app.fenlalor

import sysnify.com.luckyrelationshop.R

/** The product price colours (colour resources) that the price formatters of app.fenlalor name. */
object ProductColors {
    val highlight = R.color.offers_price_highlight
}
