/*
 * Event that starts the restricted flow, sent after age verification succeeds.
 */
package deals.navigation

import mvi.ExternalEvent

data class RestrictedDealsStart(
    val shouldShowEAIVSuccess: Boolean,
) : ExternalEvent
