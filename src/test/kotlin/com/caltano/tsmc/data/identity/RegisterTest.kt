package com.caltano.tsmc.data.identity

import app.core2.EnvData
import app.di5.endpointConfig
import app.session.BirthDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.IdentityStandIn
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegisterTest {
    private lateinit var api: TsmcIdentityApi

    @Before
    fun setUp() {
        StandInServer.start()
        IdentityStandIn.reset()
        // The first environment's endpoints, from the app's resources as its config names them.
        val resources = RuntimeEnvironment.getApplication().resources
        // endpointConfig maps each endpoint name to a string-array resource id, and index 0 picks
        // the first entry of each array.
        val endpoints = endpointConfig().mapValues { (_, id) -> resources.getStringArray(id)[0] }
        api = TsmcIdentityApi.create(EnvData.create(StandInServer.baseUrl, "1", "production", "production", endpoints))
    }

    /**
     * The profile is fixed: home store "42" and birth date 1990-07-04. Only the email and password
     * change between calls.
     */
    private fun register(email: String, password: String) = api.registerTsmcUser(true, false, "Ada", "Lovelace", "5035550100",
        email, "97201", password, "42", null, BirthDate(1990, 7, 4)).blockingGet()

    @Test
    fun aNewEmailRegistersAndIsThenTaken() {
        // isEnabled is true while the email is not yet registered.
        assertTrue(api.checkEmailExists("new@example.com").blockingGet().isEnabled)

        assertEquals(0, register("new@example.com", "Passw0rd1").statusCode)

        val user = IdentityStandIn.user("new@example.com")!!
        assertEquals(listOf("Ada", "42", "07", "04"), listOf("firstName", "homeStore", "birthMonth", "birthDay").map { user.profile[it] })
        assertFalse(api.checkEmailExists("new@example.com").blockingGet().isEnabled)
    }

    @Test
    fun aTakenEmailOrAWeakPasswordIsRefusedWithTheServiceMessage() {
        // The first registration takes the email, so the repeat below must be refused.
        register("taken@example.com", "Passw0rd1")

        val taken = register("taken@example.com", "Passw0rd1")
        val weak = register("other@example.com", "short")

        assertEquals(102, taken.statusCode)
        assertEquals("An account with this email already exists", taken.userMessage)
        assertEquals("At least 8 characters", weak.userMessage)
        // A refused weak password leaves no user stored for that email.
        assertEquals(null, IdentityStandIn.user("other@example.com"))
    }
}
