package com.caltano.tsmc.account.updateprofile

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import androidx.navigation.findNavController
import com.caltano.tsmc.account.TSMCAccountFragment
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileData
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The update profile form from the started app (app.di5 UpdateProfileModule and FactoryProfileRepository): signed in, it loads the profile from the sign-in service, saves the new names there, and the account screen shows them. */
@RunWith(RobolectricTestRunner::class)
class UpdateProfileFromStartTest {
    private val email = "profile@example.com"

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theFormSavesTheNamesAndTheAccountShowsThemOnReturn() {
        signedIn(email, "Passw0rd1", mapOf("firstName" to "Ada", "lastName" to "Lovelace", "phoneNumber" to "5035550100"))
        val activity = signedInMainActivity()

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
