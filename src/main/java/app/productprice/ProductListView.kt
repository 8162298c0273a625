/*
 * A products list view model for default list events that also holds the current offers and a
 * mutable map from string ids to int positions.
 */
package app.productprice

import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListView
import app.offer.codec.StatefulOffer
import bridge.listproducts.ui.ProductsListViewModel

class ProductListView(presenter: ProductsListView<DefaultProductListEvent>) :
    ProductsListViewModel<DefaultProductListEvent>(presenter) {

    var items: List<StatefulOffer> = emptyList()
    val indexById: MutableMap<String, Int> = mutableMapOf()
}
