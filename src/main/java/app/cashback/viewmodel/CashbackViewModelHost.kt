package app.cashback.viewmodel

import cashback2.CashbackAction
import cashback2.CashbackBalanceContract
import cashback2.CashbackBalanceViewState
import cashback2.CashbackEffect
import cashback2.DeeplinkAction
import mvi.DelegatingViewModel

/**
 * Host that delegates to the given [CashbackBalanceContract].
 */
internal class CashbackViewModelHost(private val viewModel: CashbackBalanceContract) :
    CashbackBalanceContract,
    DelegatingViewModel<DeeplinkAction, CashbackEffect, CashbackBalanceViewState, CashbackAction>(viewModel)
