package app.cashback.sent

import mvi.MviModel

/**
 * This interface contains the ViewModel that in this case is the main file that process the
 * app logic. It receives all the actions involved in the screen and process it returning a
 * new state/data or effect/event.
 *
 * So on summary this viewModel has access to:
 * - CashbackSentAction: Contains all the actions that needs to be propagated to the model.
 * - CashbackSentIntent: Contains all the input introduced by the user in the screen.
 * - CashbackSentViewState: Contains the essential state to show in our view (update based on the model state).
 * - CashbackSentEffect: Contains all actions that should be executed once and not every-time the screen is displayed
 */
interface CashbackSentViewModel : MviModel<CashbackSentIntent, CashbackSentAction, CashbackSentViewState, CashbackSentEffect>
