/*
 * Carries a product's optional brand and required name, with the common view state that state()
 * returns.
 */
package app.productname

import mvi.CommonViewState
import mvi.ViewStateHolder

data class ProductNameViewState(
    override val commonViewState: CommonViewState,
    val brand: String?,
    val name: String
) : ViewStateHolder<ProductNameViewState>{
    override fun state(): CommonViewState {
        return commonViewState
    }
}
