package app.product2

import app.rx.SessionSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The product search history of the started app: the SearchHistoryStore the container builds (over the preferences
 * backed SearchHistoryRepository) keeps the terms per user and suggests the ones matching what is typed.
 */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun termsAddedForTheUserAreSuggestedUntilRemoved() {
        val koin = GlobalContext.get()
        val userId = koin.get<SessionSource>().currentUser().blockingGet().userId
        val history = koin.get<SearchHistoryStore>()

        history.addSearchTerm(userId, "Milk").blockingAwait()
        history.addSearchTerm(userId, "bread").blockingAwait()
        history.addSearchTerm("someone-else", "milkshake").blockingAwait()

        assertEquals(listOf("Milk"), history.getSearchSuggestions(userId, "mil").blockingGet().map { it.matchedQuery })

        history.removeSearchTerm(userId, "milk").blockingAwait()
        assertEquals(listOf("bread"), history.getSearchSuggestions(userId, "").blockingGet().map { it.matchedQuery })
    }
}
