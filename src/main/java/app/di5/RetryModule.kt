/*
 * Registers the scanner and product search bindings as Koin factories. Two definitions are objects
 * passed as function values rather than create references, so each must itself be a (Scope,
 * ParametersHolder) function. ScannerViewModel's factory looks up the product search reducer and
 * view, which are both registered in this same module.
 */
package app.di5

import org.koin.core.module.Module
import app.products.view.ScannerViewModel
import app.productdetail.ProductSearchContract
import app.scan.ScanViewModel
import app.session5.ScannerView

object RetryModule : Function1<Module, Unit> {
    override fun invoke(module: Module) = defineModule(module)

    fun defineModule(module: Module): Unit {
        module.factory<ScanViewModel>(definition = CheckoutViewModelCreator)
        module.factory<ScannerView.Presenter>(definition = CheckoutStateFactory)
        module.factory<ScannerView.ScannerEventReducer>(definition = SessionStateFactory::create)
        module.factory<ScannerViewModel>(definition = RetryViewModelFactory::create)
        module.factory<ProductSearchContract.ProductSearchReducer>(definition = ErrorConfigFactory::create)
        module.factory<ProductSearchContract.ProductSearchView>(definition = RetryPolicyFactory::create)
    }
}
