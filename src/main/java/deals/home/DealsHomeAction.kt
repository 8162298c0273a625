package deals.home

import app.ads5.AdAction
import app.loadstate.LoadState
import mvi.ExternalEvent

/**
 * Actions this screen emits to its host as external events.
 */
sealed class DealsHomeAction : ExternalEvent {

    class EmptyAction protected constructor() : DealsHomeAction()

    data class OnDealSelected(val dealId: String, val upcs: List<String>) : DealsHomeAction()

    data class OnAdSelected(val adAction: AdAction) : DealsHomeAction()

    data class OnRestrictedDealsClicked(val verifiedResult: LoadState) : DealsHomeAction()
}
