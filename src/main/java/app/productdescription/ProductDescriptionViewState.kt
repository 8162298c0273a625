package app.productdescription

import mvi.CommonViewState
import mvi.ViewStateHolder

/**
 * description may be null; the shared part is returned by getState.
 */
data class ProductDescriptionViewState(
    val commonViewState: CommonViewState,
    val description: String?
) : ViewStateHolder<ProductDescriptionViewState> {

    override fun getState(): CommonViewState {
        return commonViewState
    }
}
