/*
 * Immutable cashback email state whose shared common state also serves as its store key.
 */
package app.cashback3

import mvi.CommonState
import mvi.KeyedStore

data class CashbackEmailModelState(
    val commonState: CommonState,
    val email: String,
    val isSavingEmail: Boolean,
    val showSaveError: Boolean,
    val showSuccess: Boolean,
    val isValidEmail: Boolean
) : KeyedStore<CashbackEmailModelState> {

    /**
     * Swapping in a new common state copies everything else unchanged, so the email and flags
     * survive.
     */
    override fun convert(commonState: CommonState) =
        copy(commonState = commonState)

    override val key: CommonState get() = commonState
}
