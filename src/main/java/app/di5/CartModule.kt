package app.di5

import app.productdetail.ScanResultsContract
import app.products.view.ScanResultsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object CartModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.viewModel {
            ScanResultsViewModel(
                get<ScanResultsContract.Reducer>(),
                get<ScanResultsContract.Interactor>()
            )
        }
        module.factory<ScanResultsContract.Reducer> {
            ScanResultsContract.createReducer()
        }
        // Resolved by name only, so a definition named "networkErrorDetector" must be loaded in
        // the same Koin application or building the interactor fails.
        module.factory<ScanResultsContract.Interactor> {
            ScanResultsContract.createInteractor(
                get<ScanResultsContract.Repository>(),
                get(named("networkErrorDetector"))
            )
        }
    }
}
