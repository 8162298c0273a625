package app.di5

import app.facade.OfferDetails
import app.facade.toProductState
import app.listproducts.ProductListStateUpdates
import app.productdetail.ProductDetailContract
import app.productprice.ProductListView
import app.productprice.createBridge
import app.products.view.ProductDetailViewModel
import offers.productdetails.ProductOfferDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Wires the product detail screen; Koin resolves each get() when an instance is requested, so the
 * order of definitions here does not matter.
 */
internal object ShopModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.viewModel { ProductOfferDetailsViewModel(get(), get()) }
        module.factory<OfferDetails.Factory> { OfferDetails.createFactory() }
        module.factory<OfferDetails.Repository> { OfferDetails.createRepository() }
        module.factory<ProductDetailContract.Reducer> { ProductDetailContract.createReducer() }
        module.factory<ProductDetailContract.ProductDetailView> { ProductDetailContract.createView() }
        // The product list state updates for the product details screen are bound under their own qualifier
        module.factory<ProductListStateUpdates.ProductsListView<ProductListStateUpdates.State>>(named("tsmc_product_details")) {
            ProductListStateUpdates.createWithDefaults(get<ProductListStateUpdates.ProductsListInteractor>())
        }
        module.viewModel {
            // Must use the same qualifier string as the factory above; an unqualified get would
            // not find the qualified binding.
            ProductListView(get(named("tsmc_product_details")))
        }
        module.viewModel {
            val view = createBridge(
                get<OfferDetails.Factory>(),
                get<ProductDetailContract.ProductDetailView>()
            )
            // The repository comes from a factory, so each view model gets its own.
            val reducer = toProductState(get<OfferDetails.Repository>())
            ProductDetailViewModel(reducer, view)
        }
    }
}
