/*
 * Signs in with the shared signedIn helper, then starts MainActivity through Robolectric with a
 * home deep link carrying overrideAdContext. It then polls the ad ContextDataSource from Koin
 * until its base URL equals the link's value. tearDown stops Koin and the StandInServer between
 * tests.
 */
package com.caltano.tsmc.ads

import android.content.Intent
import android.net.Uri
import app.ads.network.ContextDataSource
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.signedIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer

/** A link that opens the app with an overrideAdContext parameter sets the ad context that the ad requests carry. */
@RunWith(RobolectricTestRunner::class)
class AdContextLinkFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aLinksAdContextOverrideIsKeptAfterSignIn() {
        signedIn()
        val link = Uri.parse("storeappone://home?overrideAdContext=preview-42")
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(link)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val adContext = GlobalContext.get().get<ContextDataSource>()
        // Until the link is handled, fetchBaseUrl may fail or return another value. runCatching
        // turns a failure into null, and idleUntil keeps retrying until "preview-42" arrives or
        // the wait ends.
        assertTrue(idleUntil { runCatching { adContext.fetchBaseUrl().blockingGet() }.getOrNull() == "preview-42" })
    }
}
