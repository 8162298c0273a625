package app.offers.products

import android.os.Looper
import app.login.AuthInteractor
import app.offers2.TalroTorDataSource
import auth.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionManager
import stubs.server.AdsStandIn
import stubs.server.IdentityStandIn
import stubs.server.OffersStandIn
import stubs.server.PelbeVexStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The started app's TalroTorDataSource fetches a product with its offers and a sponsored landing page from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TalroTorFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun signIn(): String {
        StandInServer.start()
        IdentityStandIn.reset()
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("1001", "Whole Milk", "Dairy Farms", listOf(OffersStandIn.offer("offer-1", "Save on milk", "dairy", 50))),
            ProductsStandIn.product("1002", "Sourdough Bread", "Bakery Co"),
        ))
        val user = IdentityStandIn.register("ada@example.com", "Passw0rd1")
        val koin = GlobalContext.get()
        val sessions = koin.get<SessionManager>()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("ada@example.com", "Passw0rd1"), emptyMap())
        val deadline = System.currentTimeMillis() + 10_000
        while (!(IdentityStandIn.isSignedIn(user.id) && runBlocking { sessions.loadSessionInfo() }.userId == user.id) &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(IdentityStandIn.isSignedIn(user.id))
        return user.id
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
    fun aLandingPageComesWithItsItemsTheProductsTheyNameAndItsAds() {
        val userId = signIn()
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(
            listOf(PelbeVexStandIn.titleItem("Summer"), PelbeVexStandIn.productGridItem("Milk", listOf("1001"))),
            listOf(AdsStandIn.imageAd("ad-slp", "HeroBottom", "Landing", "http://localhost:8089/ad-slp.png")),
        )))

        val page = GlobalContext.get().get<TalroTorDataSource>()
            .fetchPelbeVex(userId, "site-1", "network-1", "slp-1", null, emptyList(), emptyList(), emptyList())
            .timeout(60, TimeUnit.SECONDS).blockingGet().pelbeVex

        assertEquals("Summer" to listOf("Summer", "Milk"), page.displayName to page.items.map { it.title })
        // Not cached, the products the page names are fetched by their ids.
        assertEquals(listOf("1001" to "Whole Milk"), page.productSummaries.map { it.id to it.name })
        assertEquals("HeroBottom", page.getAdById("ad-slp")!!.position)
    }
}
