package app.account3

import com.caltano.tsmc.idleUntil
import auth.ProfileUpdate
import identity.data.UserProfileDataSource
import identity.data.createProfileUpdate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.IdentityStandIn
import com.caltano.tsmc.signedIn

/** The profile syncer that identity.IdentityRepository starts with the app: a profile change kept on the device goes to the sign-in service in the background. */
@RunWith(RobolectricTestRunner::class)
class ProfileSyncFromStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun changedProfileFieldsReachTheSignInServiceUnderTheirOwnNames() {
        signedIn("mia@example.com", "Passw0rd1")
        val user = IdentityStandIn.user("mia@example.com")!!
        val koin = GlobalContext.get()

        val changed = ProfileUpdate.createProfileUpdate(null, "", "mia@example.com", null, "Mia", "", null, null, "5550100", null, null, null, null, homeStore = "77")
        runBlocking { koin.get<UserProfileDataSource>().updateProfile(user.id, changed) }

        // The app's WorkManager runs the update once the network is there.
        assertTrue(idleUntil { user.profile["homeStore"] == "77" })
        assertEquals(listOf("Mia", "", "5550100"), listOf("firstName", "lastName", "phoneNumber").map { user.profile[it] })
    }
}
