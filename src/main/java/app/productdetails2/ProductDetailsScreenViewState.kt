/*
 * Holds the product details screen state: the shared CommonViewState plus one flag per section
 * saying whether that section is enabled.
 */
package app.productdetails2

import mvi.CommonViewState
import mvi.ViewStateHolder

data class ProductDetailsScreenViewState(
    override val commonViewState: CommonViewState,
    val pricingSectionEnabled: Boolean,
    val qualifyingCouponsSectionEnabled: Boolean,
    val eligibilitiesSectionEnabled: Boolean,
    val mixAndMatchSectionEnabled: Boolean,
) : ViewStateHolder<ProductDetailsScreenViewState> {
    /**
     * Satisfies ViewStateHolder by returning the wrapped commonViewState unchanged.
     */
    override fun state(): CommonViewState = commonViewState
}
