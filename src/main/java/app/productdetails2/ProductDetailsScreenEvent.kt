/*
 * Defines the only two intents the product details screen model receives: Retry and Dismissed.
 */
package app.productdetails2

import mvi.ModelIntent

sealed class ProductDetailsScreenEvent : ModelIntent {
    object Retry : ProductDetailsScreenEvent()

    object Dismissed : ProductDetailsScreenEvent()
}
