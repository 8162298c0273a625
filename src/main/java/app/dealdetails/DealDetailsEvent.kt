/*
 * Intents the deal details model takes: a dismissal, or a wrapped deals source.
 */
package app.dealdetails

import mvi.ModelIntent

sealed class DealDetailsEvent : ModelIntent {
    object Dismissed : DealDetailsEvent()
    class SourceEvent(val source: DealsSource) : DealDetailsEvent()
}
