package productsearch

import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListView
import bridge.listproducts.ui.ProductsListViewModel

/**
 * The product search results' list view model: the list view that ProductSearchModule registers under
 * tsmc_product_search, with the event type fixed.
 */
class ProductSearchViewModel(repositoryView: ProductsListView<DefaultProductListEvent>) :
    ProductsListViewModel<DefaultProductListEvent>(repositoryView)
