/*
 * Events the restricted deals home sends outward: idle, a selected deal with its id and UPCs, or a
 * selected ad's action.
 */
package app.deals.restricted

import app.ads5.AdAction
import mvi.ExternalEvent

sealed class DealsHomeRestrictedAction : ExternalEvent {

    object Idle : DealsHomeRestrictedAction()

    data class OnDealSelected(
        val dealId: String,
        val upcs: List<String>
    ) : DealsHomeRestrictedAction()

    data class OnAdSelected(
        val adAction: AdAction
    ) : DealsHomeRestrictedAction()
}
