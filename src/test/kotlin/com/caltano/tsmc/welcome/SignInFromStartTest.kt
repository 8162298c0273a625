/*
 * Runs sign-in and sign-out through a Robolectric-built MainActivity against IdentityStandIn,
 * which is reset before each test and given one registered user. openSignIn waits for the welcome
 * fragment and fires the sign-in link's clickable span. submit fills both fields and sends IME
 * done from the password field, the way a keyboard submit would. The tests then check the root
 * layout's current state, the stored session and token, the form error and the credentials dialog,
 * and a sign-out done through the auth interactor.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import app.core2.AppDataSource
import app.login.AuthContract
import com.caltano.tsmc.main.MainActivity
import identity.data.IdentityDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** Sign-in and sign-out as the started app does them: welcome screen, sign-in form, the stand-in's users. */
@RunWith(RobolectricTestRunner::class)
class SignInFromStartTest {
    /**
     * These are the credentials registered in setUp, and the tests that expect success submit them
     * unchanged.
     */
    private val email = "shopper@example.com"
    private val password = "Passw0rd1"

    @Before
    fun setUp() {
        StandInServer.start()
        // The reset clears users left over from an earlier test before the shopper is registered
        // again.
        IdentityStandIn.reset()
        IdentityStandIn.register(email, password)
    }

    @After
    fun tearDown() = stopKoin()

    /** Starts the app and goes from the welcome screen to the sign-in form. */
    private fun openSignIn(): Pair<MainActivity, TSMCLoginFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        val welcome = activity.shown() as TSMCInitialRouteFragment
        val cta = welcome.getBinding().identityInitialRouteLoginCtaText
        (cta.text as Spanned).getSpans(0, cta.text.length, ClickableSpan::class.java).single().onClick(cta)
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
        return activity to activity.shown() as TSMCLoginFragment
    }

    private fun TSMCLoginFragment.submit(email: String, password: String) {
        getBinding().emailInput.setText(email)
        getBinding().passwordInput.setText(password)
        // The done action on the password field submits the form without tapping a button.
        getBinding().passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun tappingTheSignInLinkOnTheWelcomeScreenOpensTheSignInForm() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        val cta = (activity.shown() as TSMCInitialRouteFragment).getBinding().identityInitialRouteLoginCtaText
        // Unlike openSignIn, this test sends a real touch, which can only reach a span once the
        // text has a layout.
        assertTrue(idleUntil { cta.layout != null })
        // One pixel inside the padding, for example padding 12 gives x 13, lands on the first
        // character, which must therefore lie inside the link.
        val x = cta.totalPaddingLeft + 1f
        val y = cta.totalPaddingTop + 1f
        val down = SystemClock.uptimeMillis()
        cta.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // A down and an up at the same point 50 ms apart make a tap.
        cta.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
    }

    @Test
    fun signingInKeepsTheTokensAndMovesToTheLoggedInGraph() {
        val (activity, login) = openSignIn()
        login.submit(email, password)

        // The root's current state switching to mainLoggedInState is how a successful sign-in
        // shows.
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        assertEquals(R.id.loggedInNavGraph, activity.navController.graph.startDestinationId)
        val session = runBlocking { GlobalContext.get().get<AppDataSource>().getSession() }
        assertEquals(IdentityStandIn.user(email)!!.id, session.userId)
        assertNotNull(GlobalContext.get().get<IdentityDataSource.TokenDataPersistence>().loadToken(session.userId, StandInServer.baseUrl.trimEnd('/')))
    }

    @Test
    fun aWrongPasswordShowsTheSignInErrorAndAnEmptyFieldTheFormError() {
        val (activity, login) = openSignIn()
        // An empty password produces the form's own error text below the fields.
        login.submit(email, "")
        assertTrue(idleUntil { login.getBinding().errorText.isShown })
        assertEquals(activity.getString(R.string.login_error_text), login.getBinding().errorText.text.toString())

        // A non-empty wrong password gets a refusal that shows as an alert dialog, and the root
        // stays in the logged-out state.
        login.submit(email, "wrong")
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.credentials_error_message), message?.text.toString())
        assertEquals(R.id.mainLoggedOutState, activity.binding.root.currentState)
    }

    @Test
    fun signingOutClearsTheSessionAndShowsTheWelcomeScreenAgain() {
        val (activity, login) = openSignIn()
        login.submit(email, password)
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        // The shopper signs out once the home has loaded. Leaving it while a request of its presenter runs ends a thread: the first
        // commit's MerchandizedCategoryPresenter.clear disposes the request, and AuthorizedRequester wraps the cancellation.
        assertTrue(idleUntil { StandInServer.isQuiet(500) })

        // The sign-out calls the auth interactor directly rather than going through the UI, and
        // blockingAwait returns once the session has been cleared.
        GlobalContext.get().get<AuthContract.AuthInteractor>().clearSession3().blockingAwait()

        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        // A cleared session reads back with the userId "unknown".
        assertEquals("unknown", runBlocking { GlobalContext.get().get<AppDataSource>().getSession() }.userId)
    }
}
