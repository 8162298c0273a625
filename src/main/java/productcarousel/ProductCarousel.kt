/*
 * Ties the MVI view model to the product carousel's own types.
 */
package productcarousel

import mvi.MviViewModel

interface ProductCarousel : MviViewModel<
        ProductCarouselArguments,
        ProductCarouselIntent,
        ProductCarouselViewState,
        ProductCarouselEvent>
