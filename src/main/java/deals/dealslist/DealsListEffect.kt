package deals.dealslist

import mvi.ExternalEvent

/**
 * Base class that represents outside events for [DealsListViewModel].
 */
sealed class DealsListEffect : ExternalEvent {

    /**
     * An effect that will be executed when a deal gets selected from the list.
     * @property dealId ID of the clicked deal
     */
    data class DealSelected(
        val dealId: String,
        val upcs: List<String>,
    ) : DealsListEffect()
}
