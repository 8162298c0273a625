package identity.data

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

/** The started app's token source (IdentityDataSource, app.di5) for a shopper signed in through the app. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aForcedRefreshReplacesTheStoredPairAndOneTheServiceNoLongerKnowsIsDropped() = runBlocking {
        val userId = signedIn("shopper@example.com", "Passw0rd1")
        val base = StandInServer.baseUrl.trimEnd('/')
        val tokens = GlobalContext.get().get<IdentityDataSource>()
        val stored = GlobalContext.get().get<IdentityDataSource.TokenDataPersistence>()
        val first = stored.loadToken(userId, base)!!

        val refreshed = tokens.fetchToken(userId, base, refreshMode = 1)
        assertNotEquals(first.refreshToken, refreshed)
        assertEquals(refreshed, stored.loadToken(userId, base)!!.refreshToken)
        // The new pair refreshes again: the service took the stored one.
        tokens.fetchToken(userId, base, refreshMode = 1)

        IdentityStandIn.reset()
        assertTrue(runCatching { tokens.fetchToken(userId, base, refreshMode = 1) }.exceptionOrNull() is IdentityDataSource.TokenStoreException)
        assertNull(stored.loadToken(userId, base))
    }
}
