/*
 * Pairs the product eligibilities list with the common view state, which state() exposes to
 * generic MVI code.
 */
package product.eligibility

import app.product.ProductEligibility
import mvi.CommonViewState
import mvi.ViewStateHolder

data class ProductEligibilitiesViewState(override val commonViewState: CommonViewState, val productEligibilities: List<ProductEligibility>) :
    ViewStateHolder<ProductEligibilitiesViewState> {
    override fun state(): CommonViewState = commonViewState
}
