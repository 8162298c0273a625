/*
 * Checks which main state MainActivity settles in after its splash, for a session written into the
 * Koin container's AppDataSource before the activity is built. Each test writes the session
 * through runBlocking. startAndLeaveSplash then builds the activity and pumps the main looper
 * until the root's currentState is the logged-in or logged-out state. tearDown stops Koin and the
 * StandInServer, so the next test starts with a fresh container and no server running.
 */
package com.caltano.tsmc.main

import android.os.Looper
import app.core2.AppDataSource
import com.caltano.tsmc.signedIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivitySessionTest {

    /**
     * Koin is stopped after each test, so the next activity start builds a new container instead
     * of reusing this test's session.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    // The session is looked up off the main thread, so the main looper is run until the splash
    // has been left (or 10 s have passed).
    private fun startAndLeaveSplash(): Int {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The loop ends on either main state or after 10 s; on timeout the state the root still
        // holds is returned, and the caller's assertEquals reports it instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.binding.root.currentState !in setOf(R.id.mainLoggedInState, R.id.mainLoggedOutState) &&
            System.currentTimeMillis() < deadline) {
            // The real sleep gives the off-thread lookup wall-clock time to finish; idleFor then
            // moves the main looper's clock 400 ms and runs what the lookup posted, including
            // delayed transitions.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
        return activity.binding.root.currentState
    }

    @Test
    fun anonymousSessionMovesFromTheSplashToTheMainContent() {
        // Anonymous mode alone is enough for the signed-in content; no user id or token is set.
        runBlocking { GlobalContext.get().get<AppDataSource>().setAnonymousMode(true) }
        assertEquals(R.id.mainLoggedInState, startAndLeaveSplash())
    }

    @Test
    fun aUuidSessionIsSignedInOnlyWhileItsTokenCanBeFetched() {
        // A user's session with no token held for it.
        runBlocking { GlobalContext.get().get<AppDataSource>().setAuthentication("0f8fad5b-d9cb-469f-a165-70867728950e", emptySet()) }
        // A user id with no token behind it ends on the signed-out state, not the signed-in one.
        assertEquals(R.id.mainLoggedOutState, startAndLeaveSplash())

        // After signedIn, a second, freshly built activity looks the session up again and now
        // reaches the signed-in state.
        signedIn("shopper@example.com", "Passw0rd1")
        assertEquals(R.id.mainLoggedInState, startAndLeaveSplash())
    }
}
