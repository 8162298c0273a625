package app.di5

import app.facade.OfferDetails
import offers.productdetails.ProductOfferDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.productdetail.ProductDetailContract

object NetworkErrorModule {

    /**
     * Both arguments are resolved by type. The offer details view comes from a definition such as
     * NetworkErrorDetectorDefinition.
     */
    private object NetworkErrorDefinition : Function2<Scope, ParametersHolder, ProductOfferDetailsViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            ProductOfferDetailsViewModel(
                interactor = scope.get(),
                offerDetailsView = scope.get())
    }

    /**
     * Uses the "network error detection function" key, the same one ProductSearchModule builds
     * with StringQualifier, not "networkErrorDetector".
     */
    object NetworkErrorDetectorDefinition : Function2<Scope, ParametersHolder, OfferDetails.OfferDetailsView> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            OfferDetails.factory.createPresenter(
                interactor = scope.get(),
                bugsnagExceptionHandler = scope.get(named("network error detection function")))
    }

    /**
     * The collector receives a product detail reducer resolved by type, such as the one
     * NetworkErrorBaseDefinition creates.
     */
    object NetworkErrorServiceDefinition : Function2<Scope, ParametersHolder, OfferDetails.OfferDetailsEventCollector> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            OfferDetails.factory.createCollector(
                productDetailReducer = scope.get())
    }

    object NetworkErrorBaseDefinition : Function2<Scope, ParametersHolder, ProductDetailContract.ProductDetailReducer> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ProductDetailContract.ProductDetailReducer {
            return ProductDetailContract.createReducer()
        }
    }

    /**
     * Builds a new presenter on each call; the handler qualifier must match the registered string
     * exactly.
     */
    object NetworkErrorHandlerDefinition : Function2<Scope, ParametersHolder, ProductDetailContract.ProductDetailView> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            ProductDetailContract.createPresenter(
                interactor = scope.get(),
                bugsnagExceptionHandler = scope.get(named("network error detection function")))
    }
}
