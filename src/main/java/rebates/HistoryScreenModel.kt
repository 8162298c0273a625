/*
 * Binds the rebates wallet's args, intents, view state and effects into one model type.
 */
package rebates

import mvi.MviModel

interface HistoryScreenModel : MviModel<NoOpEffects, RebatesWalletIntent, RebatesWalletViewState, RebatesWalletEffect>
