package app.identity3

import com.caltano.tsmc.idleUntil
import app.login.AuthInteractor
import auth.LoginRequest
import com.urbanairship.UAirship
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import session.SessionManager
import stubs.server.IdentityStandIn
import stubs.server.StandInServer

/** The session monitor that identity.IdentityRepository starts with the app (the claims synchronizer of app.di5's SessionManagerFactory). */
@RunWith(RobolectricTestRunner::class)
class ClaimsTagFromStartTest {

    @Before
    fun setUp() {
        StandInServer.start()
        IdentityStandIn.reset()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signingInStartsTheUsersSessionAndTagsThePushChannelWithTheChainUserId() {
        val user = IdentityStandIn.register("kai@example.com", "Passw0rd1")
        val koin = GlobalContext.get()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("kai@example.com", "Passw0rd1"), emptyMap())

        // The monitor sets the session's user and tags the channel at the same time, in either order.
        assertTrue(idleUntil { runBlocking { koin.get<SessionManager>().loadSessionInfo() }.userId == user.id })
        assertTrue(idleUntil { user.id in UAirship.shared().channel.tags })
    }
}
