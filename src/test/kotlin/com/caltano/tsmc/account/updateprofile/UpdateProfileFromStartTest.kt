package com.caltano.tsmc.account.updateprofile

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.inputmethod.EditorInfo
import androidx.navigation.findNavController
import com.caltano.tsmc.account.TSMCAccountFragment
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileData
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import com.caltano.tsmc.welcome.TSMCLoginFragment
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
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** The update profile form from the started app (app.di5 UpdateProfileModule and FactoryProfileRepository): signed in, it loads the profile from the sign-in service, saves the new names there, and the account screen shows them. */
@RunWith(RobolectricTestRunner::class)
class UpdateProfileFromStartTest {
    private val email = "profile@example.com"

    @Before
    fun setUp() {
        StandInServer.stop()
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, "Passw0rd1", mapOf("firstName" to "Ada", "lastName" to "Lovelace", "phoneNumber" to "5035550100"))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theFormSavesTheNamesAndTheAccountShowsThemOnReturn() {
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
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })

        // The form's view model as the app's update profile module gives it; with no profile handed in it loads the signed-in one.
        val form = GlobalContext.get().get<UpdateProfileViewModel>()
        form.showProfile(null)
        assertTrue(idleUntil { form.lastName.value == "Lovelace" })
        assertEquals(listOf("Ada", email), listOf(form.firstName.value, form.email.value))

        form.showProfileForm(ProfileData("Grace", "Hopper", email))
        assertTrue(idleUntil { form.saved.value })
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcAccountFragment)
        assertTrue(idleUntil { (activity.shown() as? TSMCAccountFragment)?.accountViewModel?.accountItemState?.value?.firstName == "Grace" })
        assertEquals("Hopper", (activity.shown() as TSMCAccountFragment).accountViewModel.accountItemState.value!!.lastName)
        val saved = IdentityStandIn.user(email)!!.profile
        assertEquals(listOf("Grace", "Hopper", "5035550100"), listOf(saved["firstName"], saved["lastName"], saved["phoneNumber"]))
    }
}
