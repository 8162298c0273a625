/*
 * Carousel view state holding the products, store selection and shared load state.
 */
package productcarousel

import app.product.Product
import mvi.CommonViewState
import mvi.ViewStateCommon

data class ProductCarouselViewState(
    val products: List<Product> = emptyList(),
    val isStoreSelected: Boolean = false,
    override val commonViewState: CommonViewState = CommonViewState()
)  : ViewStateCommon<ProductCarouselViewState> {
    /**
     * Returns the same common view state that the property holds.
     */
    override fun state(): CommonViewState = commonViewState
}
