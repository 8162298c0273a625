/*
 * Outward events from deal details: a chosen product id, or a wrapped deals source.
 */
package app.dealdetails

import mvi.ExternalEvent

sealed class DealDetailsAction : ExternalEvent {
    data class ProductSelected(val productId: String) : DealDetailsAction()
    class SourceAction(val source: DealsSource): DealDetailsAction()
}
