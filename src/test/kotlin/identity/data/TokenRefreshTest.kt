package identity.data

import app.login.AuthInteractor
import auth.TokenData
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import java.util.Base64
import java.util.concurrent.CompletableFuture

/** The started app's token source (IdentityDataSource, app.di5) for a shopper signed in through the app. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /** A forced refresh, off the main thread (its events reach the app's listeners there), while the main looper runs. */
    private fun refresh(userId: String, base: String): Result<String> {
        val tokens = GlobalContext.get().get<IdentityDataSource>()
        val done = CompletableFuture.supplyAsync { runCatching { runBlocking { tokens.fetchToken(userId, base, refreshMode = 1) } } }
        assertTrue(idleUntil { done.isDone })
        return done.get()
    }

    @Test
    fun aForcedRefreshReplacesTheStoredPairAndOneTheServiceNoLongerKnowsIsDropped() {
        val userId = signedIn("shopper@example.com", "Passw0rd1")
        val base = StandInServer.baseUrl.trimEnd('/')
        val stored = GlobalContext.get().get<IdentityDataSource.TokenDataPersistence>()
        val first = stored.loadToken(userId, base)!!

        val refreshed = refresh(userId, base).getOrThrow()
        assertNotEquals(first.refreshToken, refreshed)
        assertEquals(refreshed, stored.loadToken(userId, base)!!.refreshToken)
        // The new pair refreshes again: the service took the stored one.
        refresh(userId, base).getOrThrow()

        IdentityStandIn.reset()
        assertTrue(refresh(userId, base).exceptionOrNull() is IdentityDataSource.TokenStoreException)
        assertNull(stored.loadToken(userId, base))
    }

    @Test
    fun aSignInCheckThatMayRefreshRenewsAnExpiredToken() {
        val userId = signedIn("shopper@example.com", "Passw0rd1")
        val base = StandInServer.baseUrl.trimEnd('/')
        val stored = GlobalContext.get().get<IdentityDataSource.TokenDataPersistence>()
        val pair = stored.loadToken(userId, base)!!
        // A pair kept in storage alone (as after a restart), its token expired; the pair's other token still refreshes it.
        val (header, payload, signature) = pair.refreshToken.split('.')
        val claims = String(Base64.getUrlDecoder().decode(payload)).replace(Regex("\"exp\"\\s*:\\s*\\d+"), "\"exp\":1")
        val expired = object : TokenData by pair {
            override val refreshToken = "$header.${Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray())}.$signature"
        }
        stored.saveToken("kept", base, expired)

        val check = CompletableFuture.supplyAsync { GlobalContext.get().get<AuthInteractor>().isLoggedIn("kept", base, true).blockingGet() }
        assertTrue(idleUntil { check.isDone })
        assertTrue(check.get())
        assertNotEquals(expired.refreshToken, stored.loadToken("kept", base)!!.refreshToken)
    }
}
