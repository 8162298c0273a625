package com.caltano.tsmc.account

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.inputmethod.EditorInfo
import androidx.navigation.findNavController
import app.core2.AppDataSource
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import com.caltano.tsmc.welcome.TSMCLoginFragment
import identity.data.IdentityDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.SessionManager
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** The account screen's sign-out from the started app: signed in at the stand-in, the account shows its profile, sign-out ends it. */
@RunWith(RobolectricTestRunner::class)
class AccountSignOutFromStartTest {
    private val email = "shopper@example.com"
    private val password = "Passw0rd1"

    @Before
    fun setUp() {
        // A server that an earlier test left running (start(0) on another port) would be kept by start(): the app asks 8089.
        StandInServer.stop()
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, password, mapOf("firstName" to "Ada", "lastName" to "Lovelace", "phoneNumber" to "5035550100"))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun signIn(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        val cta = (activity.shown() as TSMCInitialRouteFragment).getBinding().identityInitialRouteLoginCtaText
        (cta.text as Spanned).getSpans(0, cta.text.length, ClickableSpan::class.java).single().onClick(cta)
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
        (activity.shown() as TSMCLoginFragment).getBinding().apply {
            emailInput.setText(email)
            passwordInput.setText(password)
            passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        val userId = IdentityStandIn.user(email)!!.id
        // Signed in once the service issued the tokens and the app's session is the user's.
        assertTrue(idleUntil { IdentityStandIn.isSignedIn(userId) && runBlocking { GlobalContext.get().get<SessionManager>().loadSessionInfo() }.userId == userId })
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        return activity
    }

    @Test
    fun theAccountShowsTheSignedInProfileAndSignOutEndsTheSession() {
        val activity = signIn()
        val userId = IdentityStandIn.user(email)!!.id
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
