/*
 * Saves a PelbeVex through the PelbeVexCache that Koin provides, then reads it back with
 * OffersContract.Interactor. Both calls use the same user, chain and landing ids, so the display
 * name can only match if the interactor reads what the cache stored.
 */
package app.facade

import app.offers2.TalroTorDataSource
import app.sponsored.PelbeVex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import app.talrotor.serializers.KxsSLPTitleItem

/** The sponsored listing page's interactor (the facade, app.di5.FacadeOffersFactoryDefinition) reads the landing that the sync kept. */
@RunWith(RobolectricTestRunner::class)
class SponsoredLandingFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theFacadeReadsTheKeptLandingOfTheUsersChain() {
        // GlobalContext.get() only succeeds because the Robolectric application has already
        // started Koin.
        val koin = GlobalContext.get()
        val landing = PelbeVex.create(
            displayName = "Spring sale", slpId = "spring", items = listOf(KxsSLPTitleItem("Spring sale")),
            productSummaries = emptyList(), offers = emptyList(), ads = emptyList(),
        )
        // blockingAwait makes the save finish before the fetch begins, so the read cannot race the
        // write.
        koin.get<TalroTorDataSource.PelbeVexCache>().savePelbeVex("user-1", "chain-1", "spring", landing).blockingAwait()

        // The fetch is keyed by the same three ids as the save; changing any one of them would
        // read a different entry.
        val loaded = koin.get<OffersContract.Interactor>().fetchPelbeVex("user-1", "chain-1", "spring").blockingGet()

        assertEquals("Spring sale", loaded.displayName)
    }
}
