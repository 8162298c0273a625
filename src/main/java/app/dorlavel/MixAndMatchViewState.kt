/*
 * Holds a product list and an optional promo title alongside the common view state, which state()
 * returns.
 */
package app.dorlavel

import app.product.Product
import mvi.CommonViewState
import mvi.ViewStateHolder

data class MixAndMatchViewState(
    override val commonViewState: CommonViewState,
    val products: List<Product>,
    val promoTitle: String? = null,
    ) : ViewStateHolder<MixAndMatchViewState> {
    override fun state(): CommonViewState = commonViewState
}
