/*
 * Registers, in a given Koin module, a view model built from a product detail merger and view,
 * plus factory definitions for both. Since both are factories, each view model creation gets its
 * own merger and view.
 */
package app.di5

import app.productdetail.ProductDetailContract2
import app.products.view.ScanResultsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object CartModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        // Koin runs this block once per view model instance and resolves both dependencies at that
        // moment.
        module.viewModel {
            ScanResultsViewModel(
                get<ProductDetailContract2.ProductDetailMerger>(),
                get<ProductDetailContract2.ProductDetailView>()
            )
        }
        module.factory<ProductDetailContract2.ProductDetailMerger> {
            ProductDetailContract2.createMerger()
        }
        module.factory<ProductDetailContract2.ProductDetailView> {
            // The presenter also needs the networkErrorDetector qualified binding, and Koin throws
            // on creation if that qualifier has no definition.
            ProductDetailContract2.createPresenter(
                get<ProductDetailContract2.ProductDetailInteractor>(),
                get(named("networkErrorDetector"))
            )
        }
    }
}
