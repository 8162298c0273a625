package productcarousel

import mvi.ExternalEvent

/**
 * The carousel's external events: a product that the shopper picked from it.
 */
sealed class ProductCarouselEvent : ExternalEvent {

    data class ProductSelected(val productId: String) : ProductCarouselEvent()
}
