package app.cashback.sent

import mvi.CommonViewState
import mvi.ViewStateHolder

/**
 * This class contains all the data that is necessary to display on the view.
 */
class CashbackSentViewState(
    override val commonViewState: CommonViewState,
    val cashbackEmail: String
) : ViewStateHolder<CashbackSentViewState> {
    /**
     * Only the common part is exposed here. cashbackEmail is read directly.
     */
    override fun state() = commonViewState
}
