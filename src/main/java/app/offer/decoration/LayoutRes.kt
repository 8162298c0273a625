package app.offer.decoration

import sysnify.com.luckyrelationshop.R

/** The layouts of the offers category selector: the horizontal list and one category's item. */
object LayoutRes {
    val horizontalSelector = R.layout.offers_horizontal_selector
    val selectorItem = R.layout.offers_selector_item
}
