/*
 * Outside events that open the rebates overview, or the details for a rebate id with an optional
 * deep link.
 */
package rebates.navigation

import mvi.ExternalEvent

sealed class RebatesExternalEvent : ExternalEvent {
     object OpenOverview: RebatesExternalEvent()
     data class StartDetails constructor(
        val rebateId: String,
        val deeplinkUri: String = ""
    ) : RebatesExternalEvent()

}
