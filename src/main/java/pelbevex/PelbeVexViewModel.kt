package pelbevex

import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListView
import bridge.listproducts.ui.ProductsListViewModel

/**
 * The sponsored landing page's product list view model: the list view that PelbeVexModule
 * registers under tsmc_sponsored_landing, with the event type fixed.
 */
class PelbeVexViewModel(presenter: ProductsListView<DefaultProductListEvent>) :
    ProductsListViewModel<DefaultProductListEvent>(presenter)
