package app.account3

import com.caltano.tsmc.idleUntil
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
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
import org.robolectric.RuntimeEnvironment
import stubs.server.IdentityStandIn
import com.caltano.tsmc.signedIn

/** The profile syncer that identity.IdentityRepository starts with the app: a profile change kept on the device goes to the sign-in service in the background. */
@RunWith(RobolectricTestRunner::class)
class ProfileSyncFromStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun changedProfileFieldsReachTheSignInServiceUnderTheirOwnNames() {
        val app = RuntimeEnvironment.getApplication()
        // What the manifest's androidx.startup entry does on a device, here once for each test's app.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        signedIn("mia@example.com", "Passw0rd1")
        val user = IdentityStandIn.user("mia@example.com")!!
        val koin = GlobalContext.get()

        val changed = ProfileUpdate.createProfileUpdate(null, "", "mia@example.com", null, "Mia", "", null, null, "5550100", null, null, null, null, homeStore = "77")
        runBlocking { koin.get<UserProfileDataSource>().updateProfile(user.id, changed) }

        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        assertTrue(idleUntil {
            WorkManager.getInstance(app).getWorkInfosByTag("com.caltano.feature.identity.data.rx.PROFILE_UPDATE_TAG").get()
                .filter { it.state == WorkInfo.State.ENQUEUED }
                .forEach { runCatching { driver.setAllConstraintsMet(it.id) } }
            user.profile["homeStore"] == "77"
        })
        assertEquals(listOf("Mia", "", "5550100"), listOf("firstName", "lastName", "phoneNumber").map { user.profile[it] })
    }
}
