package app.cashback.sent

import mvi.CommonState
import mvi.ModelStateFactory

/**
 * A default set of state values. This will be the return when the model is created for the first time.
 */
object CashbackSentInitialState : ModelStateFactory<CashbackSentModelState> {

    /**
     * The email stays empty until loadData succeeds.
     */
    override fun create() = CashbackSentModelState(
        commonState = CommonState(),
        cashbackEmail = ""
    )
}
