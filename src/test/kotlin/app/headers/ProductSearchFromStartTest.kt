/*
 * Loads products and ads into StandInServer, signs in, then calls the ProductService from Koin to
 * search for a keyword, waiting up to 60 seconds for the result. One test checks which products
 * and hero ads come back. The other waits for the server to go quiet after sign-in, so the last
 * request it records is the search, then counts that request's request-id header values. tearDown
 * stops Koin and StandInServer after each test.
 */
package app.headers

import ads2.heroBottomAd
import ads2.heroTopAd
import app.product2.ProductService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn

/** The started app's product service searches the stand-in's GraphQL products field for a keyword, with the search screen's hero ads. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aSearchGivesTheProductsWhoseTitleHoldsTheKeywordAndTheScreensHeroAds() {
        // Three products are held; only two of them have "milk" in their titles.
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29"),
            ProductsStandIn.product("p-2", "Sourdough Bread", "Bakery Co", "4.99"),
            ProductsStandIn.product("p-3", "Chocolate Milk", "Dairy Farms", "2.49"),
        ))
        // The home screen's bottom ad is not the search screen's.
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-top", "HeroTop", "Search", "http://localhost:8089/ad-top.png"),
            AdsStandIn.imageAd("ad-home", "HeroBottom", "DealsHome", "http://localhost:8089/ad-home.png"),
        ))
        // Signing in happens after the server data is held, so anything the app loads at start
        // already sees it.
        signedIn("ada@example.com", "Passw0rd1")
        val koin = GlobalContext.get()

        // Among the positional arguments are the keyword milk and the screen name Search. The
        // timeout turns a search that never completes into a failure rather than a hang.
        val result = koin.get<ProductService>()
            .fetchSearchResults(true, "network-1", "site-1", "Search", null, 10, 0, "milk", null, emptyList(), null, "Search")
            .timeout(60, TimeUnit.SECONDS).blockingGet()

        // Only p-1 and p-3 match, and they come back in the order they were held.
        assertEquals(listOf("p-1" to "Whole Milk 1 gal", "p-3" to "Chocolate Milk"), result.previewProducts.map { it.id to it.name })
        assertEquals("milk", result.query)
        // The HeroTop ad placed on Search is the search result's top ad.
        assertEquals("ad-top", result.heroTopAd()!!.identity.adId)
        // The only HeroBottom ad belongs to DealsHome, so the search result has no bottom ad.
        assertNull(result.heroBottomAd())
    }

    @Test
    fun aSearchRequestCarriesOneRequestId() {
        ProductsStandIn.hold(listOf(ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29")))
        signedIn("ada@example.com", "Passw0rd1")
        // Waiting until the server is quiet keeps sign-in's own requests from being the last one
        // recorded.
        assertTrue(idleUntil { StandInServer.isQuiet(500) })
        GlobalContext.get().get<ProductService>()
            .fetchSearchResults(false, "network-1", "site-1", "Search", null, 10, 0, "milk", null, emptyList(), null, "Search")
            .timeout(60, TimeUnit.SECONDS).blockingGet()
        // Exactly one value is allowed: the header must be present and must not be repeated.
        assertEquals(1, StandInServer.lastRequestHeaders["x-prestoq-api-requestid"]?.size)
    }
}
