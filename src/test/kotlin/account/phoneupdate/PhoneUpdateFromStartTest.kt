package account.phoneupdate

import com.caltano.tsmc.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import com.caltano.tsmc.signedIn

/** The phone number update from the started app (app.di5 SettingsModule and FactoryPhoneUpdateInteractor): signed in, a free number is saved to the profile, a taken one is refused. */
@RunWith(RobolectricTestRunner::class)
class PhoneUpdateFromStartTest {
    private val email = "phone@example.com"

    @Before
    fun setUp() {
        signedIn(email, "Passw0rd1", mapOf("firstName" to "Ada", "lastName" to "Lovelace", "phoneNumber" to "5035550100"))
        IdentityStandIn.register("other@example.com", "Passw0rd1", mapOf("phoneNumber" to "5035550122"))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aFreeNumberIsSavedToTheSignedInProfileAndATakenOneIsRefused() {
        val user = IdentityStandIn.user(email)!!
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
