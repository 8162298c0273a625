/*
 * Holds what the product images screen shows: the shared common state, whether the add-to-list
 * button is visible, and an optional product.
 */
package app.productimages

import app.product.Product
import mvi.CommonViewState
import mvi.ViewStateHolder

data class ProductImagesViewState(
    override val commonViewState: CommonViewState,
    val addToListButtonVisible: Boolean,
    val product: Product?
) : ViewStateHolder<ProductImagesViewState> {
    override fun state(): CommonViewState {
        return commonViewState
    }
}
