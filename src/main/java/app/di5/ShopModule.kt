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
 * order of definitions here does not matter. The offer details presenter, its collector and the
 * product detail reducer and presenter are NetworkErrorModule's definitions of them.
 */
internal object ShopModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.viewModel { ProductOfferDetailsViewModel(get(), get()) }
        module.factory<OfferDetails.OfferDetailsView>(definition = NetworkErrorModule.NetworkErrorDetectorDefinition)
        module.factory<OfferDetails.OfferDetailsEventCollector>(definition = NetworkErrorModule.NetworkErrorServiceDefinition)
        module.factory<ProductDetailContract.ProductDetailReducer>(definition = NetworkErrorModule.NetworkErrorBaseDefinition)
        module.factory<ProductDetailContract.ProductDetailView>(definition = NetworkErrorModule.NetworkErrorHandlerDefinition)
        // The product list state updates for the product details screen are bound under their own qualifier
        module.factory<ProductListStateUpdates.ProductsListView<ProductListStateUpdates.DefaultProductListEvent>>(named("tsmc_product_details")) {
            ProductListStateUpdates.create(get<ProductListStateUpdates.ProductsListInteractor>())
        }
        module.viewModel {
            // Must use the same qualifier string as the factory above; an unqualified get would
            // not find the qualified binding.
            ProductListView(get(named("tsmc_product_details")))
        }
        module.viewModel {
            val view = createBridge(
                get<OfferDetails.OfferDetailsView>(),
                get<ProductDetailContract.ProductDetailView>()
            )
            // The collector comes from a factory, so each view model gets its own.
            val reducer = get<OfferDetails.OfferDetailsEventCollector>().toProductState()
            ProductDetailViewModel(reducer, view)
        }
    }
}
