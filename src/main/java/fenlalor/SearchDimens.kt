package fenlalor

import sysnify.com.luckyrelationshop.R

/** The spacing of a product list (com.caltano.feature.products.ui.android.ProductCompactViewCollection). */
object SearchDimens {
    val itemSpacing = R.dimen.search_product_item_spacing
    val horizontalOffset = R.dimen.search_product_horizontal_offset
}
