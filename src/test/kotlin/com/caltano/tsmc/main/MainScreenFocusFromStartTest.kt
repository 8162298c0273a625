package com.caltano.tsmc.main

import app.core2.UserFocus
import app.session5.SessionInteractor
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/**
 * The main screen saves the focus its shown destination resolves to as the shopper's focus (the main presenter's
 * updateUserFocus), so the next read of the shopper's focus gives it, with its up-navigation override, not the default.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenFocusFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theShownDestinationsFocusIsSavedAsTheShoppersFocus() {
        val userId = signedIn()
        signedInMainActivity()
        val session = GlobalContext.get().get<SessionInteractor>()
        assertTrue(idleUntil {
            session.getFocusOrDefault(userId, UserFocus.empty()).blockingGet().extras
                .containsKey("com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE")
        })
    }
}
