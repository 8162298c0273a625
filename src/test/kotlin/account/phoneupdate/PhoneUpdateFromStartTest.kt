package account.phoneupdate

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.inputmethod.EditorInfo
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import com.caltano.tsmc.welcome.TSMCLoginFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The phone number update from the started app (app.di5 SettingsModule and FactoryPhoneUpdateInteractor): signed in, a free number is saved to the profile, a taken one is refused. */
@RunWith(RobolectricTestRunner::class)
class PhoneUpdateFromStartTest {
    private val email = "phone@example.com"

    @Before
    fun setUp() {
        StandInServer.stop()
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, "Passw0rd1", mapOf("firstName" to "Ada", "lastName" to "Lovelace", "phoneNumber" to "5035550100"))
        IdentityStandIn.register("other@example.com", "Passw0rd1", mapOf("phoneNumber" to "5035550122"))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aFreeNumberIsSavedToTheSignedInProfileAndATakenOneIsRefused() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        val cta = (activity.shown() as TSMCInitialRouteFragment).getBinding().identityInitialRouteLoginCtaText
        (cta.text as Spanned).getSpans(0, cta.text.length, ClickableSpan::class.java).single().onClick(cta)
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
        (activity.shown() as TSMCLoginFragment).getBinding().apply {
            emailInput.setText(email)
            passwordInput.setText("Passw0rd1")
            passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        val user = IdentityStandIn.user(email)!!
        assertTrue(idleUntil { runBlocking { GlobalContext.get().get<SessionManager>().loadSessionInfo() }.userId == user.id })

        val vm = GlobalContext.get().get<PhoneUpdateViewModel>()
        vm.onResume()
        vm.userRequestedSaveNumber("5035550122", true)
        assertTrue(idleUntil { vm.showPhoneInUseError.value })
        assertEquals("5035550100", user.profile["phoneNumber"])

        vm.userRequestedSaveNumber("5035550111", true)
        assertTrue(idleUntil { vm.isSaved.value })
        assertEquals("5035550111", user.profile["phoneNumber"])
    }
}
