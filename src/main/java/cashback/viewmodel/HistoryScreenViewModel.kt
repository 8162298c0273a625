/*
 * Exposes HistoryScreenModel as a view model. It adds no members of its own and hands the wrapped
 * model to DelegatingViewModel with the rebates wallet type arguments.
 */
package cashback.viewmodel

import mvi.DelegatingViewModel
import rebates.HistoryScreenModel
import rebates.NoOpEffects
import rebates.RebatesWalletEffect
import rebates.RebatesWalletIntent
import rebates.RebatesWalletViewState

class HistoryScreenViewModel(private val viewModel: HistoryScreenModel) :
    DelegatingViewModel<NoOpEffects, RebatesWalletIntent, RebatesWalletViewState, RebatesWalletEffect>(viewModel), HistoryScreenModel
