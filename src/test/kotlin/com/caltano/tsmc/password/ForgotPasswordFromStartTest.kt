package com.caltano.tsmc.password

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.appcompat.app.AlertDialog
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import com.caltano.tsmc.welcome.TSMCLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** A forgotten password from the app's start: sign-in form, forgot password, the e-mailed code, the new-password form. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordFromStartTest {
    private val email = "forgot@example.com"

    @Before
    fun setUp() {
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, "oldPassw0rd")
    }

    @After
    fun tearDown() = stopKoin()

    private fun android.widget.TextView.clickLink() =
        (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java).single().onClick(this)

    /** The password screens' interactors are the app's session repository (app.di5 PasswordEntryFactoryDefinition and PasswordResetFactoryDefinition). */
    private fun startWithPasswordScreens(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun forgotPasswordFromTheSignInFormSendsACodeAndOpensTheResetForm() {
        val activity = startWithPasswordScreens()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        (activity.shown() as TSMCInitialRouteFragment).getBinding().identityInitialRouteLoginCtaText.clickLink()
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
        // The sign-in form's presenter sends its terms-text link (fillEmail) to forgot password.
        (activity.shown() as TSMCLoginFragment).getBinding().termsText.clickLink()
        assertTrue(idleUntil { activity.shown() is ForgotPasswordFragment })

        // A mistyped email is pointed out and continue stays off.
        val forgot = activity.shown() as ForgotPasswordFragment
        forgot.binding.emailInput.setText("forgot@")
        assertTrue(idleUntil { forgot.binding.emailInputContainer.error != null })
        assertEquals(activity.getString(R.string.swiftly_identity_register_email_invalid_email_message), forgot.binding.emailInputContainer.error.toString())

        forgot.binding.emailInput.setText(email)
        assertTrue(idleUntil { forgot.binding.continueButton.isEnabled })
        forgot.binding.continueButton.performClick()
        // The service sends the code, and the screen says to look for it.
        val prompt = activity.getString(R.string.tsmc_forgot_password_prompt_sub)
        fun promptShown() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
            it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == prompt
        }
        assertTrue(idleUntil { promptShown() != null })
        assertTrue(IdentityStandIn.resetCodeSentTo(email) != null)
        promptShown()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { activity.shown() is ResetPasswordFragment })

        val reset = (activity.shown() as ResetPasswordFragment).getBinding()
        reset.codeInput.setText(IdentityStandIn.resetCodeSentTo(email))
        reset.newPasswordInput.setText("newPassw0rd")
        reset.reentryInput.setText("newPassw0rd")
        // The form checks the code's six digits and the two entries against each other before continue is on.
        assertTrue(idleUntil { reset.continueButton.isEnabled })
        reset.reentryInput.setText("newPassw0rX")
        assertTrue(idleUntil { !reset.continueButton.isEnabled && reset.reentryInputContainer.error != null })

        // Signed out, the code and new password go to the service's password flow, and the sign-in form comes back.
        reset.reentryInput.setText("newPassw0rd")
        assertTrue(idleUntil { reset.continueButton.isEnabled })
        reset.continueButton.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCLoginFragment })
        assertEquals("newPassw0rd", IdentityStandIn.user(email)!!.password)
    }
}
