package app.account3

import com.caltano.tsmc.idleUntil
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.login.AuthInteractor
import auth.LoginRequest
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
import session.SessionManager
import stubs.server.IdentityStandIn
import stubs.server.StandInServer

/** The profile syncer that identity.IdentityRepository starts with the app: a profile change kept on the device goes to the sign-in service in the background. */
@RunWith(RobolectricTestRunner::class)
class ProfileSyncFromStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun changedProfileFieldsReachTheSignInServiceUnderTheirOwnNames() {
        StandInServer.start()
        IdentityStandIn.reset()
        val app = RuntimeEnvironment.getApplication()
        // What the manifest's androidx.startup entry does on a device, here once for each test's app.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val user = IdentityStandIn.register("mia@example.com", "Passw0rd1")
        val koin = GlobalContext.get()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("mia@example.com", "Passw0rd1"), emptyMap())
        assertTrue(idleUntil { runBlocking { koin.get<SessionManager>().loadSessionInfo() }.userId == user.id })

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
