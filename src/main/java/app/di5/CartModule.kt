package app.di5

import app.productdetail.ProductDetailContract2 as ScanResultsContract
import app.products.view.ScanResultsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object CartModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.viewModel {
            ScanResultsViewModel(
                get<ScanResultsContract.ProductDetailMerger>(),
                get<ScanResultsContract.ProductDetailView>()
            )
        }
        module.factory<ScanResultsContract.ProductDetailMerger> {
            ScanResultsContract.createMerger()
        }
        // Resolved by name only, so a definition named "networkErrorDetector" must be loaded in
        // the same Koin application or building the interactor fails.
        module.factory<ScanResultsContract.ProductDetailView> {
            ScanResultsContract.createPresenter(
                get<ScanResultsContract.ProductDetailInteractor>(),
                get(named("networkErrorDetector"))
            )
        }
    }
}
