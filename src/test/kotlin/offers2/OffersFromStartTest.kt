/*
 * Runs the app's OffersDataSource against offers held on StandInServer after a real sign-in,
 * covering category filtering, decoding of offer parameters and images, parameters of the base
 * kind, and claiming. Every test first calls signedInWithOffers. It holds three offers, starts the
 * session monitor by getting UserSessionRepository, signs in and waits until the stored session
 * carries the returned user id. Results are taken by blocking on the Rx streams with timeouts, and
 * tearDown stops Koin and the server.
 */
package offers2

import com.caltano.tsmc.idleUntil
import app.account3.UserSessionRepository
import app.data.CachingStrategy
import app.data.UserSessionSource
import app.offers4.CentsOffParameters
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
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit
import com.caltano.tsmc.signedIn

/** The started app's offers data source asks the stand-in's GraphQL offer fields for a category's offers and claims one. */
@RunWith(RobolectricTestRunner::class)
class OffersFromStartTest {
    /**
     * Koin and StandInServer live for the whole process; stopping both after each test gives the
     * next one a fresh start.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun signedInWithOffers(): String {
        // Only offer-1 gets an image, with one URL at density TwoX; the first test checks that
        // this URL and density survive decoding.
        val image = mapOf("altText" to "Milk", "default" to true, "use" to "Detail",
            "urls" to listOf(mapOf("url" to "http://localhost:8089/milk.png", "density" to "TwoX")))
        // Two of the three offers are in dairy, so a dairy filter should return offer-1 and
        // offer-3, while bakery's offer-2 stays out.
        OffersStandIn.hold(listOf(
            OffersStandIn.offer("offer-1", "Milk", "dairy", 50) + ("images" to listOf(image)),
            OffersStandIn.offer("offer-2", "Bread", "bakery", 75),
            OffersStandIn.offer("offer-3", "Butter", "dairy", 30),
        ))
        // The screens' facade, as the main screen gets it at start, starts the session monitor that stores the session.
        GlobalContext.get().get<UserSessionRepository>()
        // signedIn returns the id of the user it signed in, which the session store must come to
        // hold.
        val userId = signedIn("ada@example.com", "Passw0rd1")
        // The requests without a user id take the user of that stored session.
        val stored = GlobalContext.get().get<UserSessionSource>()
        // The result of idleUntil is asserted, so a session that is never stored fails here rather
        // than in the offer calls that follow.
        assertTrue(idleUntil { runBlocking { stored.getSession()?.userId == userId } })
        return userId
    }

    @Test
    fun aCategorysRankedOffersComeFromTheServiceDecodedWithTheirParameters() {
        val userId = signedInWithOffers()
        val offers = GlobalContext.get().get<OffersDataSource>()
            .fetchRankedOffers(userId, "chain-1", categoryIdFilter = "dairy", cachingStrategy = CachingStrategy.noCache())
            .toList().timeout(60, TimeUnit.SECONDS).blockingGet()

        // The two dairy offers come back in the order they were held in.
        assertEquals(listOf("offer-1" to "Milk", "offer-3" to "Butter"), offers.map { it.id to it.offerDescription })
        val parameters = offers.first().offerParameters as CentsOffParameters
        // offerValue is the 50 passed to OffersStandIn.offer; this test sets no buyQuantity.
        assertEquals(listOf(50, 1), listOf(parameters.offerValue, parameters.buyQuantity))
        assertEquals(listOf(1, 6), parameters.availableDayInts)
        assertEquals(listOf("http://localhost:8089/milk.png" to "TwoX"), offers.first().images.single().metadata.map { it.url to it.density })
    }

    @Test
    fun anOfferWhoseParametersAreOfTheBaseKindIsDecodedWithThem() {
        val userId = signedInWithOffers()
        // The single() below shows that after this hold offer-4 is the only dairy offer the fetch
        // returns.
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-4", "Eggs", "dairy", 40) +
            ("offerParameters" to mapOf("__typename" to "OfferParameters", "availableDays" to listOf("SUNDAY"), "offerValue" to 40))))
        val offer = GlobalContext.get().get<OffersDataSource>()
            .fetchRankedOffers(userId, "chain-1", categoryIdFilter = "dairy", cachingStrategy = CachingStrategy.noCache())
            .toList().timeout(60, TimeUnit.SECONDS).blockingGet().single()

        // The base kind keeps typeName OfferParameters and offerValue 40, and SUNDAY reads as day
        // 7 in availableDayInts.
        assertEquals(listOf("OfferParameters", 40, listOf(7)), offer.offerParameters!!.let { listOf(it.typeName, it.offerValue, it.availableDayInts) })
    }

    @Test
    fun aClaimedOfferIsAmongTheClaimedOnTheNextQueryAndAnUnknownOneIsTurnedDown() {
        signedInWithOffers()
        val offers = GlobalContext.get().get<OffersDataSource>()
        // A user who has just signed in has no claimed offers.
        assertEquals(emptyList<Any>(), offers.claimedAndRedeemedOffers().blockingGet().claimedOffers)

        // blockingAwait waits for the claim to complete, so the next query already sees offer-3 as
        // claimed.
        offers.claimOffer("offer-3").timeout(60, TimeUnit.SECONDS).blockingAwait()
        assertEquals(listOf("offer-3"), offers.claimedAndRedeemedOffers().blockingGet().claimedOffers!!.map { it.id })
        // test() with awaitDone records the error instead of throwing, so the rejection of
        // offer-9, an id never held, can be checked as ClaimRejectedException.
        offers.claimOffer("offer-9").test().awaitDone(60, TimeUnit.SECONDS).assertError(OffersDataSource.ClaimRejectedException::class.java)
    }
}
