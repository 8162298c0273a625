package com.caltano.tsmc.data.identity

import com.caltano.tsmc.idleUntil
import app.login.AuthInteractor
import auth.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Sign-out from the started app: the logout repository calls the sign-in service's logout and the bridge ends the app's session. */
@RunWith(RobolectricTestRunner::class)
class SignOutFromStartTest {

    @Before
    fun setUp() {
        StandInServer.start()
        IdentityStandIn.reset()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signingOutReachesTheServiceAndEndsTheSignedInUsersSession() {
        val user = IdentityStandIn.register("ada@example.com", "Passw0rd1")
        val koin = GlobalContext.get()
        val sessions = koin.get<SessionManager>()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("ada@example.com", "Passw0rd1"), emptyMap())
        // Signed in once the service issued the tokens and the app's session is the user's.
        assertTrue(idleUntil { IdentityStandIn.isSignedIn(user.id) && runBlocking { sessions.loadSessionInfo() }.userId == user.id })

        koin.get<LogoutRepository>().logout().blockingAwait()

        assertEquals(1, IdentityStandIn.signOuts.get())
        assertTrue(idleUntil { runBlocking { sessions.loadSessionInfo() }.userId == "unknown" })
    }
}
