package offers2

import android.os.Looper
import app.data.CachingStrategy
import app.login.AuthInteractor
import app.offers4.CentsOffParameters
import auth.LoginRequest
import kotlinx.coroutines.runBlocking
import offers3.OffersDataSource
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
import stubs.server.StandInServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The started app's offers data source asks the stand-in's GraphQL rankedOffers field for a category's offers. */
@RunWith(RobolectricTestRunner::class)
class OffersFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return done()
    }

    @Test
    fun aCategorysRankedOffersComeFromTheServiceDecodedWithTheirParameters() {
        StandInServer.start()
        IdentityStandIn.reset()
        OffersStandIn.hold(listOf(
            OffersStandIn.offer("offer-1", "Milk", "dairy", 50),
            OffersStandIn.offer("offer-2", "Bread", "bakery", 75),
            OffersStandIn.offer("offer-3", "Butter", "dairy", 30),
        ))
        val user = IdentityStandIn.register("ada@example.com", "Passw0rd1")
        val koin = GlobalContext.get()
        val sessions = koin.get<SessionManager>()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("ada@example.com", "Passw0rd1"), emptyMap())
        assertTrue(idleUntil { IdentityStandIn.isSignedIn(user.id) && runBlocking { sessions.loadSessionInfo() }.userId == user.id })

        val offers = koin.get<OffersDataSource>()
            .fetchRankedOffers(user.id, "chain-1", categoryIdFilter = "dairy", cachingStrategy = CachingStrategy.noCache())
            .toList().timeout(60, TimeUnit.SECONDS).blockingGet()

        assertEquals(listOf("offer-1" to "Milk", "offer-3" to "Butter"), offers.map { it.id to it.offerDescription })
        val parameters = offers.first().offerParameters as CentsOffParameters
        assertEquals(listOf(50, 1), listOf(parameters.offerValue, parameters.buyQuantity))
        assertEquals(listOf(1, 6), parameters.availableDayInts)
    }
}
