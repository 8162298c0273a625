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
import stubs.server.IdentityStandIn
import stubs.server.OffersStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The started app's TalroTorDataSource fetches a product with its offers (the ProductWithOffers query) from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductWithOffersFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aProductComesWithItsOffers() {
        StandInServer.start()
        IdentityStandIn.reset()
        ProductsStandIn.hold(listOf(ProductsStandIn.product("1001", "Whole Milk", "Dairy Farms",
            listOf(OffersStandIn.offer("offer-1", "Save on milk", "dairy", 50)))))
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

        val product = koin.get<TalroTorDataSource>()
            .fetchProductOffer("site-1", "network-1", "ProductDetails", user.id, null, "1001", null)
            .timeout(60, TimeUnit.SECONDS).blockingGet()

        assertEquals("Whole Milk" to "Dairy Farms", product.name to product.brand)
        assertEquals(listOf("offer-1" to "Save on milk"), product.offers.map { it.id to it.offerDescription })
    }
}
