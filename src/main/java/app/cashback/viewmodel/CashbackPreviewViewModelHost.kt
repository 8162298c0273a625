package app.cashback.viewmodel

import app.cashback.sent.CashbackSentAction
import app.cashback.sent.CashbackSentEffect
import app.cashback.sent.CashbackSentIntent
import app.cashback.sent.CashbackSentViewModel
import app.cashback.sent.CashbackSentViewState
import mvi.DelegatingViewModel

/**
 * Host that delegates to the given [CashbackSentViewModel].
 */
class CashbackPreviewViewModelHost(viewModel: CashbackSentViewModel) :
    CashbackSentViewModel,
    DelegatingViewModel<CashbackSentIntent, CashbackSentAction, CashbackSentViewState, CashbackSentEffect>(viewModel)
