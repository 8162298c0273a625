/*
 * Drives DealsNavigationController directly on Dispatchers.Unconfined, so each event updates the
 * screen stacks before the next line reads them. The controller gets its two RestrictedDealsFlow
 * instances, ageCheck and restricted, through factory lambdas, which lets each stack be checked on
 * its own.
 */
package deals.navigation

import ageverification.navigation.NavigationResult
import app.loadstate.LoadState
import app.navigation.NavigationIntent
import deals.home.DealsHomeAction
import kotlinx.coroutines.Dispatchers
import mvi.ExternalEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class DealsNavigationControllerTest {
    private val ageCheck = RestrictedDealsFlow(Dispatchers.Unconfined)
    private val restricted = RestrictedDealsFlow(Dispatchers.Unconfined)
    private val deals = DealsNavigationController(Dispatchers.Unconfined, { ageCheck }, { restricted })

    @Test
    fun theListOpensADealAndBackReturnsToTheList() {
        // The anonymous ExternalEvent carries no data; the assertion below shows the list
        // destination at the bottom of the stack after it and the DealSelected dispatch.
        deals.handleEvent(object : ExternalEvent {})
        deals.dispatchEvent(DealsHomeAction.DealSelected("deal-1", listOf("0001")))
        assertEquals(listOf(HomeDealsDestination.DealsListDestination, HomeDealsDestination.DealDetailsHome("deal-1", listOf("0001"))),
            deals.getScreenStackCopy().map { it.screen })

        // Back pops the details screen and leaves only the list.
        deals.dispatchEvent(NavigationIntent.BackIntent)
        assertEquals(listOf(HomeDealsDestination.DealsListDestination), deals.getScreenStackCopy().map { it.screen })
    }

    @Test
    fun restrictedDealsOpenOnlyAfterTheAgeCheckSucceeds() {
        // The click alone leaves the restricted stack empty.
        deals.dispatchEvent(DealsHomeAction.RestrictedDealsClicked(LoadState.Ready))
        assertEquals(emptyList<Any>(), restricted.getScreenStackCopy())

        // The success result's shouldShowSuccess is carried into the restricted DealsList route as
        // shouldShowEAIVSuccess.
        deals.registerCallback(NavigationResult.Success(shouldShowSuccess = true))
        assertEquals(listOf(RestrictedDealsRoute.DealsList(shouldShowEAIVSuccess = true)), restricted.getScreenStackCopy().map { it.screen })
    }
}
