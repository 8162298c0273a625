package com.caltano.tsmc.account

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import androidx.navigation.findNavController
import app.core2.AppDataSource
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import identity.data.IdentityDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity

/** The account screen's sign-out from the started app: signed in at the stand-in, the account shows its profile, sign-out ends it. */
@RunWith(RobolectricTestRunner::class)
class AccountSignOutFromStartTest {
    private val email = "shopper@example.com"
    private val password = "Passw0rd1"

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theAccountShowsTheSignedInProfileAndSignOutEndsTheSession() {
        val userId = signedIn(email, password, mapOf("firstName" to "Ada", "lastName" to "Lovelace", "phoneNumber" to "5035550100"))
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcAccountFragment)
        assertTrue(idleUntil { activity.shown() is TSMCAccountFragment })
        val account = (activity.shown() as TSMCAccountFragment).accountViewModel

        assertTrue(idleUntil { account.accountItemState.value != null })
        val shown = account.accountItemState.value!!
        assertEquals(listOf("Ada", "Lovelace", email, "5035550100"), listOf(shown.firstName, shown.lastName, shown.email, shown.phoneNumber))
        assertEquals(false, account.detailsVisibleState.value)

        account.onAccountItemClicked(activity.getString(R.string.tsmc_account_item_sign_out))

        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        assertEquals(1, IdentityStandIn.signOuts.get())
        assertEquals("unknown", runBlocking { GlobalContext.get().get<AppDataSource>().getSession() }.userId)
        assertNull(GlobalContext.get().get<IdentityDataSource.TokenDataPersistence>().loadToken(userId, StandInServer.baseUrl.trimEnd('/')))
    }
}
