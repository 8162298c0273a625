/*
 * Signs a registered shopper in through the sign-in form, then drives the password-verification
 * screens through their view models. signedInActivity gives each test a fresh server and user, and
 * records the activity in startedApps so that teardown closes it before Koin stops. A wrong
 * password is refused, and the right one reaches the new-password form, whose change lets an
 * AuthInteractor sign-in with the new password succeed. The biometric test configures the
 * platform's biometric shadow, completes prompts by reflection through acceptFinger, and signs
 * back in with the enrolled key.
 */
package com.caltano.tsmc.password

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import android.text.Spanned
import android.text.style.ClickableSpan
import app.data.SyncEvent
import app.login.AuthInteractor
import app.rx.filterFinishedEvents
import app.rx.filterSyncTypes
import identity.data.TYPE_LOGIN
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import identity.data.rx.IdentityCipherDataSource
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import auth.LoginRequest
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import com.caltano.tsmc.welcome.TSMCLoginFragment
import com.caltano.tsmc.closeStartedApps
import com.caltano.tsmc.startedApps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.IdentityStandIn
import sysnify.com.luckyrelationshop.R
import databinding.LoginBinding
import org.robolectric.Robolectric
import android.view.inputmethod.EditorInfo
import stubs.server.StandInServer

/** Changing the password from the signed-in app: the current password is verified against the sign-in service first. */
@RunWith(RobolectricTestRunner::class)
class VerifyPasswordFromStartTest {
    private val email = "verify@example.com"
    private val password = "Passw0rd1"
    private val profile = mapOf("firstName" to "Ver", "lastName" to "Ify", "phoneNumber" to "5550100", "associateCode" to null, "termsOptIn" to true)

    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
    }

    /** The verifying shopper, signed in through the sign-in form of an app that started signed out (a main screen that
     *  started signed in does not go back to the signed-in content on a later sign-in, as the biometric test's last step). */
    private fun signedInActivity(): MainActivity {
        // Restarting the server and resetting its identity data gives each test one freshly
        // registered user, whatever an earlier test left.
        StandInServer.stop()
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, password, profile)
        // Recording the controller in startedApps lets teardown close this activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { startedApps += it }.get()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        openSignInForm(activity).apply {
            emailInput.setText(email)
            passwordInput.setText(password)
            // The done action on the password field submits the form in place of a button tap.
            passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        return activity
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneOpensTheNewPasswordForm() {
        val activity = signedInActivity()
        // The account screen's "change password" item opens the verification.
        activity.navController.navigate(R.id.tsmcPasswordResetVerifyPasswordFragment)
        assertTrue(idleUntil { activity.shown() is PasswordResetVerifyPasswordFragment })
        val verify = activity.shown() as PasswordResetVerifyPasswordFragment
        // The same resource integer selects the password-reset workflow for each showErrorMessage
        // call.
        val workflow = activity.resources.getInteger(R.integer.tsmc_password_verfication_workflow_password_reset)

        // A wrong password is expected to set hasPasswordError, and the dialog is dismissed before
        // the right password is tried.
        verify.viewModel.showErrorMessage("wrongPassw0rd", workflow, false)
        assertTrue(idleUntil { verify.viewModel.hasPasswordError().value })
        verify.viewModel.dismissDialog()

        verify.viewModel.showErrorMessage(password, workflow, false)
        assertTrue(idleUntil { activity.shown() is TSMCUpdatePasswordFragment })
        // The verified password goes on to the new-password form as the current one.
        assertEquals(password, TSMCUpdatePasswordFragmentArgs.fromBundle(activity.shown()!!.requireArguments()).currentPassword)
        // Verification alone leaves the stored password unchanged.
        assertEquals(password, IdentityStandIn.user(email)!!.password)
    }

    @Test
    fun theNewPasswordFormChangesThePasswordWithTheTokenKeptAtSignInAndTheNewOneSignsIn() {
        val activity = signedInActivity()
        activity.navController.navigate(R.id.tsmcPasswordResetVerifyPasswordFragment)
        assertTrue(idleUntil { activity.shown() is PasswordResetVerifyPasswordFragment })
        (activity.shown() as PasswordResetVerifyPasswordFragment).viewModel
            .showErrorMessage(password, activity.resources.getInteger(R.integer.tsmc_password_verfication_workflow_password_reset), false)
        assertTrue(idleUntil { activity.shown() is TSMCUpdatePasswordFragment })

        (activity.shown() as TSMCUpdatePasswordFragment).getBinding().apply {
            newPasswordInput.setText("N3wPassw0rd")
            reentryInput.setText("N3wPassw0rd")
            continueButton.performClick()
        }
        // Waits on the server's record, not on the screen, for the change to land.
        assertTrue(idleUntil { IdentityStandIn.user(email)!!.password == "N3wPassw0rd" })

        val auth = GlobalContext.get().get<AuthInteractor>()
        // The test observer subscribes to finished login sync events before trackEvent sends the
        // request, so the outcome is caught.
        val signIns = auth.observeStoreChanges().filterSyncTypes(SyncEvent.TYPE_LOGIN).filterFinishedEvents().test()
        auth.trackEvent(LoginRequest.newIdPasswordRequest(email, "N3wPassw0rd"), emptyMap())
        assertTrue(idleUntil { signIns.values().any { it.isSuccess } })
    }

    /** What the platform's prompt does when the finger is accepted: the latest prompt's callback gets its crypto object
     *  back (one other than [previous]); gives that crypto object. */
    private fun acceptFinger(activity: MainActivity, previous: Any? = null): Any {
        val modelClass = Class.forName("androidx.biometric.BiometricViewModel")
        @Suppress("UNCHECKED_CAST")
        val model = ViewModelProvider(activity).get(modelClass as Class<ViewModel>)
        fun call(name: String) = modelClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(model)
        // checkNotNull fails while no prompt has a crypto object yet, and check fails while the
        // object is still the previous one; inside idleUntil with runCatching, either failure just
        // means poll again.
        val crypto = checkNotNull(call("getCryptoObject")).also { check(it !== previous) }
        // The result's constructor is not public, so it is reached by reflection and given the
        // crypto object and the biometric result type.
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        (call("getClientCallback") as BiometricPrompt.AuthenticationCallback).onAuthenticationSucceeded(result)
        return crypto
    }

    @Test
    fun theBiometricSetUpChecksThePasswordAndKeepsTheEnrolmentThatALaterSignInUses() {
        // The framework BiometricManager's shadow is set to report that strong authentication is
        // possible, before the app is started.
        Shadow.extract<ShadowBiometricManager>(platformBiometrics()).apply { setCanAuthenticate(true); setAuthenticatorType(BIOMETRIC_STRONG) }
        val activity = signedInActivity()
        // The settings' biometric sign-in item opens the set-up's password check.
        activity.navController.navigate(R.id.tsmcBiometricSetupVerifyPasswordFragment)
        assertTrue(idleUntil { activity.shown() is BiometricSetupVerifyPasswordFragment })
        val verify = activity.shown() as BiometricSetupVerifyPasswordFragment
        // Passes the biometrics workflow integer and true, where the password-reset calls pass
        // false.
        verify.viewModel.showErrorMessage(password, activity.resources.getInteger(R.integer.tsmc_password_verfication_workflow_biometrics), true)

        // The checked sign-in brings up the prompt with a new key's cipher; the accepted finger enrols.
        val keys = GlobalContext.get().get<IdentityCipherDataSource>()
        var enrolled: Any? = null
        // The accepted prompt's crypto object is kept in enrolled, so the later sign-in can
        // require a different one.
        assertTrue(idleUntil { runCatching { acceptFinger(activity) }.onSuccess { enrolled = it }.isSuccess })
        // onErrorReturnItem turns a missing alias into an item instead of an error, so blockingGet
        // does not throw while polling.
        assertTrue(idleUntil { keys.getKeyAlias().onErrorReturnItem("").blockingGet() == email })
        assertTrue(idleUntil { activity.shown() !is BiometricSetupVerifyPasswordFragment })

        // Signed out, the sign-in form's biometric entry unlocks the kept credentials and signs in.
        GlobalContext.get().get<AuthInteractor>().clearSession3().blockingAwait()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        openSignInForm(activity).biometricLayout.performClick()
        // Passing enrolled makes acceptFinger refuse the set-up's crypto object, so only the
        // sign-in prompt's new one is accepted.
        assertTrue(idleUntil { runCatching { acceptFinger(activity, enrolled) }.isSuccess })
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
    }

    /** From the welcome screen to the sign-in form; gives the form's views. */
    private fun openSignInForm(activity: MainActivity): LoginBinding {
        val cta = (activity.shown() as TSMCInitialRouteFragment).getBinding().identityInitialRouteLoginCtaText
        (cta.text as Spanned).getSpans(0, cta.text.length, ClickableSpan::class.java).single().onClick(cta)
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
        return (activity.shown() as TSMCLoginFragment).getBinding()
    }

    /**
     * The framework's biometric service, whose Robolectric shadow the biometric test configures.
     */
    private fun platformBiometrics() =
        org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)
}
