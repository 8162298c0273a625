package app.cashback.viewmodel

import app.cashback3.CashbackEmailEffect
import app.cashback3.CashbackEmailEvent
import app.cashback3.CashbackEmailContract
import app.cashback3.CashbackEmailViewState
import app.cashback3.NoEmailEffect
import mvi.DelegatingViewModel

/**
 * Host that delegates to the given [CashbackEmailContract].
 */
class CashbackSettingsViewModelHost(private val viewModel: CashbackEmailContract) :
    CashbackEmailContract,
    DelegatingViewModel<NoEmailEffect, CashbackEmailEvent, CashbackEmailViewState, CashbackEmailEffect>(viewModel)
