/*
 * Deal details model contract: fixes its four type parameters and adds a ProductCarousel
 * navigation property.
 */
package app.dealdetails

import mvi.MviModel
import productcarousel.ProductCarousel

interface DealDetailsViewModel : MviModel<DealDetailsArguments, DealDetailsEvent, DealDetailsViewState, DealDetailsAction> {
    val navigation: ProductCarousel
}
