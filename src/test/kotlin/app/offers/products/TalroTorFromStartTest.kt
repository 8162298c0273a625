/*
 * Drives the started app's TalroTorDataSource from Koin against held server data. signIn first
 * holds two products, one carrying an offer, then signs a user in and returns the user id. Each
 * test then fetches a product or a landing page, bounding blockingGet with a 60-second timeout.
 * The tests check the decoded product, the request id header count, and a page's items, products
 * and ads.
 */
package app.offers.products

import app.offers2.TalroTorDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.PelbeVexStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn

/** The started app's TalroTorDataSource fetches a product with its offers and a sponsored landing page from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TalroTorFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun signIn(): String {
        // The products are held before sign-in, so they are in place before any fetch.
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("1001", "Whole Milk", "Dairy Farms", "3.49", listOf(OffersStandIn.offer("offer-1", "Save on milk", "dairy", 50))),
            ProductsStandIn.product("1002", "Sourdough Bread", "Bakery Co", "4.99"),
        ))
        return signedIn("ada@example.com", "Passw0rd1")
    }

    @Test
    fun aProductComesWithItsOffers() {
        val userId = signIn()
        val product = GlobalContext.get().get<TalroTorDataSource>()
            .fetchProductOffer("site-1", "network-1", "ProductDetails", userId, null, "1001", null)
            .timeout(60, TimeUnit.SECONDS).blockingGet()

        assertEquals("Whole Milk" to "Dairy Farms", product.name to product.brand)
        assertEquals(listOf("offer-1" to "Save on milk"), product.offers.map { it.id to it.offerDescription })
    }

    @Test
    fun aProductsRequestCarriesOneRequestId() {
        val userId = signIn()
        // Waits until the server reports quiet for 500, so the headers read below belong to the
        // product fetch rather than to earlier traffic.
        assertTrue(idleUntil { StandInServer.isQuiet(500) })
        GlobalContext.get().get<TalroTorDataSource>()
            .fetchProductOffer("site-1", "network-1", "ProductDetails", userId, null, "1001", null)
            .timeout(60, TimeUnit.SECONDS).blockingGet()
        // A size of 1 means the header was sent once, not repeated. If it is missing, null fails
        // the assertion.
        assertEquals(1, StandInServer.lastRequestHeaders["x-prestoq-api-requestid"]?.size)
    }

    @Test
    fun aLandingPageComesWithItsItemsTheProductsTheyNameAndItsAds() {
        val userId = signIn()
        // The page "slp-1" has a title item and a product grid naming product "1001", plus one
        // image ad.
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(
            listOf(PelbeVexStandIn.titleItem("Summer"), PelbeVexStandIn.productGridItem("Milk", listOf("1001"))),
            listOf(AdsStandIn.imageAd("ad-slp", "HeroBottom", "Landing", "http://localhost:8089/ad-slp.png")),
        )))

        val page = GlobalContext.get().get<TalroTorDataSource>()
            .fetchPelbeVex(userId, "site-1", "network-1", "slp-1", null, emptyList(), emptyList(), emptyList())
            .timeout(60, TimeUnit.SECONDS).blockingGet().pelbeVex

        // The title item's text "Summer" also serves as the page's display name, and the grid item
        // contributes "Milk".
        assertEquals("Summer" to listOf("Summer", "Milk"), page.displayName to page.items.map { it.title })
        // Not cached, the products the page names are fetched by their ids.
        assertEquals(listOf("1001" to "Whole Milk"), page.productSummaries.map { it.id to it.name })
        // The ad is found by its id and keeps its position.
        assertEquals("HeroBottom", page.getAdById("ad-slp")!!.position)
    }
}
