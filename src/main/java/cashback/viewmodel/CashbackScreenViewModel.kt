/*
 * Exposes RebateFeature as a view model. It adds no members of its own and hands the wrapped
 * feature to DelegatingViewModel with the four rebate type arguments.
 */
package cashback.viewmodel

import app.rebate.RebateCategoryState
import app.rebate.RebateDeeplink
import app.rebate.RebateDetailsViewState
import app.rebate.RebateFeature
import app.rebate.RebateListState
import mvi.DelegatingViewModel

class CashbackScreenViewModel(
    private val viewModel: RebateFeature
) : DelegatingViewModel<RebateDeeplink, RebateCategoryState, RebateDetailsViewState, RebateListState>(viewModel), RebateFeature
