/*
 * A keyed store holding only a CommonState, which is also its key; convert returns a copy carrying
 * the new one.
 */
package ageverification

import mvi.CommonState
import mvi.KeyedStore

data class AgeVerificationErrorModelState(
    val commonState: CommonState
) : KeyedStore<AgeVerificationErrorModelState> {
    override val key: CommonState get() = commonState

    override fun convert(commonState: CommonState) = copy(commonState = commonState)
}
