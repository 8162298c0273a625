/*
 * Closed set of outward events the deals home screen reports; each is an ExternalEvent, so it can
 * be passed on to the screen's host.
 */
package deals.home

import app.ads5.AdAction
import app.loadstate.LoadState
import mvi.ExternalEvent

sealed class DealsHomeAction : ExternalEvent {

    class EmptyAction protected constructor() : DealsHomeAction()

    data class DealSelected(val dealId: String, val upcs: List<String>) : DealsHomeAction()

    data class AdSelected(val adAction: AdAction) : DealsHomeAction()

    data class RestrictedDealsClicked(val verifiedResult: LoadState) : DealsHomeAction()
}
