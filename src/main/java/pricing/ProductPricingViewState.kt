/*
 * Pricing screen state: the shared common state plus a price that may be null.
 */
package pricing

import app.product.Price
import mvi.CommonViewState
import mvi.ViewStateHolder

data class ProductPricingViewState(
    override val commonViewState: CommonViewState,
    val price: Price?
): ViewStateHolder<ProductPricingViewState> {
    override fun state(): CommonViewState = commonViewState
}
