/*
 * Declares the product details screen's MVI model contract. It is typed by the screen's arguments,
 * event and view state types plus ExternalEvent, and it also supplies six section components.
 * ProductDetailsScreenViewModel delegates to this model and exposes it as its dependencies
 * property.
 */
package app.productdetails2

import app.dorlavel.MixAndMatchStore
import app.productdescription.ProductDescriptionComponent
import app.productimages.ProductImagesContract
import app.productname.ProductNameContract
import mvi.ExternalEvent
import mvi.MviModel
import pricing.PricingViewStateContract
import product.eligibility.ProductEligibilitiesIntent

interface ProductDetailsScreenDependencies : MviModel<ProductDetailsScreenArguments, ProductDetailsScreenEvent, ProductDetailsScreenViewState, ExternalEvent> {
    val couponsProvider: ProductDescriptionComponent
    val pricingProvider: MixAndMatchStore
    val eligibilityProvider: PricingViewStateContract
    val mixAndMatchProvider: ProductNameContract
    val detailsProvider: ProductEligibilitiesIntent
    val analyticsTracker: ProductImagesContract
}
