/*
 * Holds the login form's model state. convert uses copy to swap in a new CommonState and leaves
 * the other fields as they are, and key returns that CommonState.
 */
package login

import mvi.CommonState
import mvi.KeyedStore

data class SampleModelState(
    val email: String = "",
    val password: String = "",
    val loginInProgress: Boolean = false,
    val error: LoginError? = null,
    val commonState: CommonState = CommonState()
) : KeyedStore<SampleModelState> {

    override fun convert(commonState: CommonState): SampleModelState = copy(commonState = commonState)

    override val key: CommonState get() = commonState
}
