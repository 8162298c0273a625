package app.cashback.viewmodel

import app.cashback3.CashbackEmailEffect
import app.cashback3.CashbackEmailEvent
import app.cashback3.CashbackEmailContract as CashbackEmailViewModel
import app.cashback3.CashbackEmailViewState
import app.cashback3.NoEmailEffect
import mvi.DelegatingViewModel

/**
 * Host that delegates to the given [CashbackEmailViewModel].
 */
class CashbackSettingsViewModelHost(private val viewModel: CashbackEmailViewModel) :
    CashbackEmailViewModel,
    DelegatingViewModel<NoEmailEffect, CashbackEmailEvent, CashbackEmailViewState, CashbackEmailEffect>(viewModel)
