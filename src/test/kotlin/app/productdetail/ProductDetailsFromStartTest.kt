package app.productdetail

import com.caltano.tsmc.idleUntil
import app.login.AuthInteractor
import app.product2.ProductService
import auth.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import session.SessionManager
import stubs.server.IdentityStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit

/** The started app's product details presenter: a product picked from its search loads by its id from the stand-in, and one the service does not hold gives an error. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /** Starts the stand-in with two products and signs a shopper in; gives the started app's Koin. */
    private fun signedIn(): org.koin.core.Koin {
        StandInServer.start()
        IdentityStandIn.reset()
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms"),
            ProductsStandIn.product("p-2", "Chocolate Milk", "Dairy Farms"),
        ))
        val user = IdentityStandIn.register("ada@example.com", "Passw0rd1")
        val koin = GlobalContext.get()
        val sessions = koin.get<SessionManager>()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("ada@example.com", "Passw0rd1"), emptyMap())
        assertTrue(idleUntil { IdentityStandIn.isSignedIn(user.id) && runBlocking { sessions.loadSessionInfo() }.userId == user.id })
        return koin
    }

    private fun presenter(koin: org.koin.core.Koin) =
        ProductDetailContract.createPresenter(koin.get(), koin.get(named("network error detection function")))

    @Test
    fun aProductFromTheSearchLoadsItsDetails() {
        val koin = signedIn()
        val picked = koin.get<ProductService>()
            .fetchSearchResults(true, "network-1", "site-1", "Search", null, 10, 0, "chocolate", null, emptyList(), null, "Search")
            .timeout(60, TimeUnit.SECONDS).blockingGet().previewProducts.single()

        val presenter = presenter(koin)
        val loaded = presenter.observe().filter { it.hasProductDetail }.test()
        presenter.bind(picked.id!!, null, "site-1", "network-1", "ProductDetails", "ProductDetails")

        assertTrue(idleUntil { loaded.values().isNotEmpty() })
        assertEquals("p-2" to "Chocolate Milk", loaded.values().first().productDetailResult!!.product.let { it.id to it.name })
        presenter.clear()
    }

    @Test
    fun aProductTheServiceDoesNotHoldGivesAnErrorInsteadOfDetails() {
        val presenter = presenter(signedIn())
        val events = presenter.observe().test()
        presenter.bind("p-9", null, "site-1", "network-1", "ProductDetails", "ProductDetails")

        assertTrue(idleUntil { events.values().any { it.error != null } })
        assertTrue(events.values().none { it.hasProductDetail })
        presenter.clear()
    }
}
