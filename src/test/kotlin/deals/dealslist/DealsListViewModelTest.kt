/*
 * Tests DealsListViewModel2 against an OfferRepository double that answers each fetch from a queue
 * and records each category id it is asked for. The model runs on its own single-thread
 * dispatcher, so the checks await viewStateFlow with a 5 s timeout rather than reading viewState
 * right away. Each test sets arguments before activate and calls detach at its end.
 */
package deals.dealslist

import app.deal2.Deal
import app.deal2.DealHelper
import app.deal2.DealType
import app.deals.DealCategoryUI
import app.deals.DealPresentation
import app.offers.OfferRepository
import app.outcome.Outcome
import app.time.format.PatternTimeFormatter
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import mvi.AnalyticsConfig
import mvi.DataLoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.TrackingEvent
import tracking.TrackingEventListener

/**
 * A plain Application keeps Robolectric from starting the manifest's application class for these
 * model-only tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DealsListViewModelTest {
    /** Answers each fetch with the next of [answers] and keeps the categories asked for. */
    class Deals(private val answers: ArrayDeque<List<Deal>>) : OfferRepository {
        /**
         * Holds the category ids in call order; null means no category was asked for.
         */
        val asked = mutableListOf<String?>()
        override suspend fun fetchOffers(categoryId: String?, isAgeCompliant: Boolean, force: Boolean): Outcome<List<Deal>, DealHelper> {
            asked += categoryId
            // Each fetch takes the answer at the head of the queue; one fetch more than there are
            // answers throws NoSuchElementException.
            return Outcome.Success(answers.removeFirst())
        }
        /**
         * These calls are not expected from the list model, so any use of them fails the test.
         */
        override suspend fun fetchOffer(offerId: String) = throw UnsupportedOperationException()
        override suspend fun fetchCategories() = throw UnsupportedOperationException()
        override suspend fun saveClipTime(dealId: String, clipTime: Long) {}
        override suspend fun removeClip(dealId: String) {}
    }

    /**
     * Only the id varies between deals; the shown title "Brand d1" comes from the brand argument,
     * not from the fixed "Title".
     */
    private fun deal(id: String) = Deal(id, "Title", DealType.PROMOTION, "Buy two", "2 for \$5", "Brand $id", false, listOf("Wine"),
        LocalDate(2026, 3, 1), LocalDate(2027, 3, 31), listOf("http://localhost/$id.png"), null, null, "Terms", listOf("0001"))

    /**
     * AnalyticsConfig gets a listener that drops every event, so tracking has no effect on the
     * test.
     */
    private fun model(deals: Deals) = DealsListViewModel2(deals, Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        AnalyticsConfig(object : TrackingEventListener { override fun track(event: TrackingEvent) {} }, PatternTimeFormatter(), true))

    /**
     * first suspends until a view state meets the condition; after 5 s withTimeout throws and the
     * test fails.
     */
    private fun DealsListViewModel2.await(condition: (DealsListViewState) -> Boolean) =
        runBlocking { withTimeout(5_000) { viewStateFlow.first(condition) } }

    @Test
    fun allCategoriesDealsShowWithTheirDatesAndAPickedCategoryReloadsOnlyIts() {
        // There are two answers, the first for the initial load and the second for the reload
        // after the pick.
        val deals = Deals(ArrayDeque(listOf(listOf(deal("d1")), listOf(deal("d2")))))
        val model = model(deals)
        model.setArgs(DealsListArguments(categoryId = "All", screenName = "DealsHome"))
        model.activate()

        // single() also checks that the one answered deal is the only one shown.
        val shown = model.await { it.deals.isNotEmpty() }.deals.single() as DealPresentation
        assertEquals(listOf("d1", "Brand d1", "2 for \$5", "3/1 - 3/31/27", "http://localhost/d1.png"),
            listOf(shown.id, shown.title, shown.priceOffer, shown.validThroughDate, shown.imageUrl))

        // Picking Wine triggers a second fetch, which takes d2 from the queue.
        model.sendIntent(DealsListAction.CategorySelected(DealCategoryUI("Wine", "Wine")))
        model.await { it.deals.singleOrNull()?.id == "d2" }
        // "All" asks for every category (no id), a picked category for its own.
        assertEquals(listOf(null, "Wine"), deals.asked)
        // detach ends the model's work before the test returns.
        model.detach()
    }

    @Test
    fun aLoadedEmptyListSaysNoDealsWereFound() {
        // The single empty answer is used by the one load that activate starts.
        val model = model(Deals(ArrayDeque(listOf(emptyList()))))
        model.setArgs(DealsListArguments(screenName = "DealsHome"))
        // Before activation nothing has loaded, so the not-found flag is still off.
        assertFalse(model.viewState.shouldShowDealsNotFound)
        model.activate()

        // Both flags are required, so "not found" is checked only once loading has finished.
        model.await { it.shouldShowDealsNotFound && it.commonViewState.dataLoadState == DataLoadState.Loaded }
        model.detach()
    }
}
