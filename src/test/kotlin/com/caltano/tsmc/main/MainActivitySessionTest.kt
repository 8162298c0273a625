package com.caltano.tsmc.main

import android.os.Looper
import app.core2.AppDataSource
import identity.data.rx.TokenFetcher
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivitySessionTest {

    @After
    fun tearDown() = stopKoin()

    // The session is looked up off the main thread, so the main looper is run until the splash
    // has been left (or 10 s have passed).
    private fun startAndLeaveSplash(): Int {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.binding.root.currentState !in setOf(R.id.mainLoggedInState, R.id.mainLoggedOutState) &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
        return activity.binding.root.currentState
    }

    @Test
    fun freshInstallMovesFromTheSplashToTheSignedOutContent() {
        assertEquals(R.id.mainLoggedOutState, startAndLeaveSplash())
    }

    @Test
    fun anonymousSessionMovesFromTheSplashToTheMainContent() {
        runBlocking { GlobalContext.get().get<AppDataSource>().setAnonymousMode(true) }
        assertEquals(R.id.mainLoggedInState, startAndLeaveSplash())
    }

    @Test
    fun uuidSessionIsSignedInOnlyWhileItsTokenCanBeFetched() {
        val userId = "0f8fad5b-d9cb-469f-a165-70867728950e"
        var hasToken = false
        val tokens = object : TokenFetcher {
            override fun fetchToken(userId: String, baseUrl: String, refreshMode: Int): Single<String> =
                if (hasToken) Single.just("token of $userId") else Single.error(IllegalStateException("signed out"))
        }
        GlobalContext.get().loadModules(listOf(module { single<TokenFetcher> { tokens } }))
        runBlocking { GlobalContext.get().get<AppDataSource>().setAuthentication(userId, emptySet()) }

        assertEquals(R.id.mainLoggedOutState, startAndLeaveSplash())
        hasToken = true
        assertEquals(R.id.mainLoggedInState, startAndLeaveSplash())
    }
}
