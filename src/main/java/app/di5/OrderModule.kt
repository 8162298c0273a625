package app.di5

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
        // The search interactor, the products feature, is app.di5.KoinAppModule's.
        module.factory<SearchContract.SearchReducer> {
            SearchContract.createReducer()
        }
    }
}
