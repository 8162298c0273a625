package app.cashback.sent

import mvi.CommonState
import mvi.KeyedStore

/**
 * This class will contains all the data that we need to feed the view.
 */
data class CashbackSentModelState(
    val commonState: CommonState,
    val cashbackEmail: String
) : KeyedStore<CashbackSentModelState> {
    /**
     * The common state serves as the store key.
     */
    override val key: CommonState get() = commonState
    /**
     * Replaces only the common state and keeps cashbackEmail.
     */
    override fun convert(key: CommonState): CashbackSentModelState = copy(commonState = key)
}
