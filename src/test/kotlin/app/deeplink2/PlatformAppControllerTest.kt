/*
 * Drives PlatformAppController with fake collaborators to check which dispatched actions ask the
 * NPS interactor, which survey screens its answers open, and how the back stack follows them.
 * Everything runs on Dispatchers.Unconfined, so each dispatch, each prompt lookup and each
 * collected event finishes before dispatchEvent returns. That lets the tests read the asked
 * sources, the shown events and the stacks right after each call. The age-verification and
 * restricted-deals controllers are fields so their own stacks can be inspected.
 */
package app.deeplink2

import ageverification.navigation.AgeVerificationNavigationController
import ageverification.navigation.ScreenPopped
import app.ageverification.AgeVerificationGateway
import app.deals.DealCategoryUI
import app.loadstate.LoadState
import app.navigation.AppNavigationAction
import app.navigation.NavigationEvent
import app.navigation.NavigationIntent
import app.navigation.NavigationType
import app.outcome.Outcome
import app.prompt.model.AllowedSource
import app.prompt.model.PromptAction
import cashback.repository.CashbackRepository
import categoryselection.CategoryEffect
import deals.home.DealsHomeAction
import deals.navigation.HomeDealsNavigationController
import deals.navigation.RestrictedDealsNavigationController
import deals.navigation.RestrictedDealsRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nps.navigation.NpsNavigationAction
import nps.navigation.NpsNavigationController
import org.junit.Assert.assertEquals
import org.junit.Test
import rebates.navigation.RebatesNavigationController
import ageverification.navigation.NavigationEvent as AgeStep

/** The app's parent navigation: when it opens the NPS survey, and how its back stack follows what it shows. */
class PlatformAppControllerTest {
    /**
     * Records every source the interactor is asked about, in call order.
     */
    private val asked = mutableListOf<AllowedSource>()

    /** The NPS interactor's answer for each source that asks (no answer: NoAction). */
    private fun interactor(actions: Map<AllowedSource, PromptAction>) = object : CashbackRepository {
        override suspend fun loadSettings(): Outcome<Unit, Unit> = Outcome.Success(Unit)
        // A source with no mapped action answers NoAction, and each call is recorded after its
        // answer is built.
        override suspend fun saveSettings(allowedSource: AllowedSource): Outcome<PromptAction, Any?> =
            Outcome.Success(actions[allowedSource] ?: PromptAction.NoAction).also { asked += allowedSource }
    }

    /**
     * Shared with the controller so the test can read the age step the controller pushes.
     */
    private val ageVerification = AgeVerificationNavigationController(Dispatchers.Unconfined)
    private val restrictedDeals = RestrictedDealsNavigationController(Dispatchers.Unconfined)

    /**
     * The gateway's run does nothing and its result methods throw, so a test fails if the
     * controller asks for an age or account check.
     */
    private fun controller(actions: Map<AllowedSource, PromptAction> = emptyMap()) = PlatformAppController(
        Dispatchers.Unconfined, NpsNavigationController(Dispatchers.Unconfined), interactor(actions), ageVerification,
        object : AgeVerificationGateway {
            override suspend fun run() = Unit
            override suspend fun getAgeVerificationResult(retry: Boolean) = error("not asked")
            override suspend fun getAccountAccessResult(shopperAttributes: app.shopper2.ShopperAttributes) = error("not asked")
        },
        restrictedDeals, HomeDealsNavigationController(Dispatchers.Unconfined), RebatesNavigationController(Dispatchers.Unconfined)
    )

    /**
     * Collecting on Unconfined appends each event to the list as soon as the controller emits it.
     */
    private fun PlatformAppController.shown(): MutableList<NavigationEvent> =
        mutableListOf<NavigationEvent>().also { seen -> CoroutineScope(Dispatchers.Unconfined).launch { events.collect { seen += it } } }

    @Test
    fun eachSourceAsksTheNpsInteractorAndItsActionPicksTheSurveyScreen() {
        val controller = controller(mapOf(
            AllowedSource.PLP_VIEW to PromptAction.DismissAction("a1", "s1"),
            AllowedSource.SCAN to PromptAction.OpenAction("a2", "s2"),
            AllowedSource.SEARCH to PromptAction.SnoozeAction("a3", "s3"),
        ))
        val seen = controller.shown()

        // With the action map above, Home answers Dismiss, Pop answers Open, Reset answers Snooze,
        // and the last two get NoAction.
        controller.dispatchEvent(AppNavigationAction.HomeAction)
        controller.dispatchEvent(AppNavigationAction.PopAction)
        controller.dispatchEvent(AppNavigationAction.ResetAction)
        controller.dispatchEvent(NavigationIntent.NoneIntent)
        controller.dispatchEvent(CategoryEffect.DealCategorySelected(DealCategoryUI.ALL))

        // Each action asks for one source, in dispatch order: PLP_VIEW, SCAN, SEARCH, FLYER_OPEN
        // and then SETTINGS.
        assertEquals(listOf(AllowedSource.PLP_VIEW, AllowedSource.SCAN, AllowedSource.SEARCH, AllowedSource.FLYER_OPEN, AllowedSource.SETTINGS), asked)
        // A flyer opened with no prompt due shows nothing; a chosen deal category opens the survey with its args even so.
        assertEquals(
            listOf(
                NpsNavigationAction.ScreenDestination.ScreenDestinationWithArgs::class,
                NpsNavigationAction.ScreenDestination.ScreenDestinationFirst::class,
                NpsNavigationAction.FullScreenDestination.FullScreenDestinationHome::class,
                NpsNavigationAction.FullScreenDestination.FullScreenDestinationWithArgs::class,
            ),
            seen.map { it.screen::class }
        )
        // Every shown survey screen is also on the back stack, in the same order.
        assertEquals(seen.map { it.screen }, controller.backStackSnapshot.map { it.screen })
    }

    @Test
    fun aPopShowsTheScreenBelowAndTheHomesRestrictedDealsGoToAgeVerificationOrTheList() {
        // Only PLP_VIEW answers with an action, so only the Home dispatch opens a survey.
        val controller = controller(mapOf(AllowedSource.PLP_VIEW to PromptAction.DismissAction("a1", "s1")))
        val seen = controller.shown()

        // A ready load state sends the restricted-deals tap to the age step, which is pushed on
        // the age controller's stack.
        controller.dispatchEvent(DealsHomeAction.RestrictedDealsClicked(LoadState.Ready))
        assertEquals(listOf(AgeStep.VerifyAge), ageVerification.snapshotStack().map { it.screen })
        // Home asks about PLP_VIEW and gets Dismiss, so the survey is shown on top of the age step
        // as seen[1].
        controller.dispatchEvent(AppNavigationAction.HomeAction)
        // setActive(true) pops the survey, and the age step below it is shown again as seen[2].
        controller.setActive(true)

        // The survey is popped and the age step below it is shown again, wrapped so that the back stack keeps one entry for it.
        assertEquals(AgeStep.VerifyAge, seen[0].screen)
        val popped = seen[2]
        assertEquals(ScreenPopped::class to NavigationType.FULL_SCREEN, popped.screen::class to popped.navigationType)
        assertEquals(listOf(AgeStep.VerifyAge), controller.backStackSnapshot.map { it.screen })

        // An age check that failed sends the shopper to the restricted deals list instead.
        controller.dispatchEvent(DealsHomeAction.RestrictedDealsClicked(LoadState.Failed))
        assertEquals(RestrictedDealsRoute.DealsList(false), seen.last().screen)
        assertEquals(listOf(RestrictedDealsRoute.DealsList(false)), restrictedDeals.snapshotStack().map { it.screen })

        controller.setActive(true)
        controller.setActive(true)
        // After two more setActive(true) calls, the last event emitted is the dismiss event.
        assertEquals(NavigationEvent.dismissEvent, seen.last())
    }
}
