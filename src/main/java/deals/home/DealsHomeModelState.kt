/*
 * Model state for the screen: the children's merged view state and the latest age-verification
 * result, keyed by CommonState, which convert swaps in.
 */
package deals.home

import app.loadstate.LoadState
import mvi.CommonState
import mvi.CommonViewState
import mvi.KeyedStore

data class DealsHomeModelState(
    val commonState: CommonState = CommonState(),
    val childrenViewState: CommonViewState = CommonViewState(),
    val ageVerificationResult: LoadState? = null,
) : KeyedStore<DealsHomeModelState> {

    override val key: CommonState get() = commonState

    override fun convert(commonState: CommonState): DealsHomeModelState {
        return copy(commonState = commonState)
    }
}
