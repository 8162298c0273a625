/*
 * Intents the restricted deals home accepts: dismiss, retry and refresh, none of which carry data.
 */
package app.deals.restricted

import mvi.ModelIntent

sealed class DealsHomeRestrictedEvent : ModelIntent {

    object Dismiss : DealsHomeRestrictedEvent()

    object Retry : DealsHomeRestrictedEvent()

    object Refresh : DealsHomeRestrictedEvent()
}
