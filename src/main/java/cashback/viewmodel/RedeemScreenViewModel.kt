/*
 * Exposes RebateListComponent as a view model. It adds no members of its own and hands the wrapped
 * component to DelegatingViewModel with its list type arguments.
 */
package cashback.viewmodel

import app.rebate2.RebateAction
import app.rebate2.RebateEvent
import app.rebate2.RebateListArguments
import app.rebate2.RebateListComponent
import app.rebate2.RebateViewState
import mvi.DelegatingViewModel

class RedeemScreenViewModel(
    private val viewModel: RebateListComponent
): DelegatingViewModel<RebateListArguments, RebateEvent, RebateViewState, RebateAction>(viewModel), RebateListComponent
