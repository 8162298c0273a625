/*
 * Model state keyed by its common state. convert swaps in a new common state through copy, leaving
 * the children's view state and the toast flag unchanged.
 */
package app.deals.restricted

import mvi.CommonState
import mvi.CommonViewState
import mvi.KeyedStore

data class DealsHomeRestrictedModelState(
    val commonState: CommonState = CommonState(),
    val childrenViewState: CommonViewState = CommonViewState(),
    val shouldShowVerificationSuccessToast: Boolean = false
) : KeyedStore<DealsHomeRestrictedModelState> {

    override val key: CommonState get() = commonState

    override fun convert(commonState: CommonState): DealsHomeRestrictedModelState {
        return copy(
            commonState = commonState
        )
    }
}
