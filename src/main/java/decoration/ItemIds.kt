package decoration

import sysnify.com.luckyrelationshop.R

/** The views that the offers category selector looks up in its layouts (app.offer.decoration.LayoutRes). */
object ItemIds {
    val horizontalRecycler = R.id.offers_selector_recycler
    val selectorItemText = R.id.offers_selector_item_text
    val selectorItemContainer = R.id.offers_selector_item_container
}
