/*
 * Binds ProductsListViewModel to the default product-list event type and adds no state or behavior
 * of its own.
 */
package app.productprice

import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListView
import bridge.listproducts.ui.ProductsListViewModel

class ProductPresenterView(presenter: ProductsListView<DefaultProductListEvent>) :
    ProductsListViewModel<DefaultProductListEvent>(presenter)
