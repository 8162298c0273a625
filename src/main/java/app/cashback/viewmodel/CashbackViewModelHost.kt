package app.cashback.viewmodel

import cashback2.CashbackAction
import cashback2.CashbackBalanceContract as CashbackBalanceViewModel
import cashback2.CashbackBalanceViewState
import cashback2.CashbackEffect
import cashback2.DeeplinkAction
import mvi.DelegatingViewModel

/**
 * Host that delegates to the given [CashbackBalanceViewModel].
 */
internal class CashbackViewModelHost(private val viewModel: CashbackBalanceViewModel) :
    CashbackBalanceViewModel,
    DelegatingViewModel<DeeplinkAction, CashbackEffect, CashbackBalanceViewState, CashbackAction>(viewModel)
