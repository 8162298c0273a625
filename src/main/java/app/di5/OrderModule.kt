package app.di5

import app.productdetail.ProductScanFeature
import app.productdetail.SearchContract
import app.products.view.SearchPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object OrderModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.viewModel {
            SearchPresenter(
                get<SearchContract.SearchReducer>(),
                SearchContract.createPresenter(get<SearchContract.SearchInteractor>())
            )
        }
        // As factories, each SearchPresenter gets its own interactor and reducer rather than
        // shared instances.
        // The products feature implements the search interactor (as App's product search interactor line).
        module.factory<SearchContract.SearchInteractor> { get<ProductScanFeature>() }
        module.factory<SearchContract.SearchReducer> {
            SearchContract.createReducer()
        }
    }
}
