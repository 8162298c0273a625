package app.deals.restricted

import mvi.CommonState
import mvi.CommonViewState
import mvi.KeyedStore

data class DealsHomeRestrictedModelState(
    override val commonState: CommonState = CommonState(),
    val childrenViewState: CommonViewState = CommonViewState(),
    val shouldShowVerificationSuccessToast: Boolean = false
) : KeyedStore<DealsHomeRestrictedModelState> {

    /**
     * Replaces only commonState and keeps the children view state and the toast flag unchanged.
     */
    override fun with(commonState: CommonState): DealsHomeRestrictedModelState {
        return copy(
            commonState = commonState
        )
    }
}
