/*
 * Takes the AgeVerificationFlowDelegate from the started app's Koin graph, gives it fresh
 * AgeVerificationCarousel args and activates it. It then drives the delegate with NextScreen
 * intents, keeping the view state after each step.
 */
package app.carousel

import ageverification.AgeVerificationFlowDelegate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The age verification help carousel of the started app: the flow delegate the container builds (over
 * AgeVerificationCarouselViewModel) pages through the help, marks its last page final and closes from there, back at the start.
 */
@RunWith(RobolectricTestRunner::class)
class AgeVerificationCarouselFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Snapshots the current screen, final flag and close flag, sends NextScreen, then waits up to
     * 5 s for a state that differs in any of the three. Re-emissions of the same page are skipped,
     * and a step that changes nothing fails with a timeout.
     */
    private fun AgeVerificationFlowDelegate.next(): AgeVerificationCarouselViewState {
        val page = { it: AgeVerificationCarouselViewState -> Triple(it.currentScreen, it.isFinalScreen, it.closeDialog) }
        val before = runBlocking { page(viewStateFlow.first()) }
        sendIntent(CarouselAction.NextScreen)
        return runBlocking { withTimeout(5_000) { viewStateFlow.first { page(it) != before } } }
    }

    @Test
    fun nextPagesThroughTheHelpAndCloseFromTheLastPage() {
        val carousel = GlobalContext.get().get<AgeVerificationFlowDelegate>()
        carousel.setArgs(AgeVerificationCarousel())
        carousel.activate()

        // Five steps walk from Shop to ChallengesExplanation, and only the fifth is marked final.
        val pages = (1..5).map { carousel.next() }
        assertEquals(
            listOf(CarouselScreen.Shop, CarouselScreen.Track, CarouselScreen.Rewards, CarouselScreen.RewardsExplanation,
                CarouselScreen.ChallengesExplanation),
            pages.map { it.currentScreen }
        )
        assertEquals(listOf(false, false, false, false, true), pages.map { it.isFinalScreen })

        // A sixth step from the final page sets closeDialog and puts the screen back at Deals.
        val closed = carousel.next()
        assertEquals(CarouselScreen.Deals, closed.currentScreen)
        assertEquals(true, closed.closeDialog)
        // Detaches the delegate, ending the activation begun above.
        carousel.detach()
    }
}
