package com.caltano.tsmc.data.identity

import app.core2.EnvData
import app.identity3.MessageException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.IdentityStandIn
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordResetTest {
    private val email = "reset@example.com"
    private lateinit var repository: IdentityRepository

    @Before
    fun setUp() {
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, "oldPassw0rd")
        repository = IdentityRepository.create(EnvData.create(StandInServer.baseUrl, "1", "production", "production", emptyMap()))
    }

    @Test
    fun forgotPasswordSendsACodeThatSetsTheNewPassword() {
        // The response's meta.location is the URL the following login call must target.
        val requested = repository.requestLoginCode(email).blockingGet()
        val code = IdentityStandIn.resetCodeSentTo(email)!!

        repository.login(requested.meta.location, email, "newPassw0rd", code).blockingGet()

        assertEquals("newPassw0rd", IdentityStandIn.user(email)!!.password)
    }

    /**
     * Waits for the Single to terminate and returns its only error, or null when it succeeded.
     */
    private fun error(single: io.reactivex.Single<*>): Throwable? =
        single.test().apply { awaitTerminalEvent() }.errors().singleOrNull()

    @Test
    fun aWrongCodeOrAWeakPasswordShowsTheServersMessage() {
        val url = repository.requestLoginCode(email).blockingGet().meta.location
        val code = IdentityStandIn.resetCodeSentTo(email)!!

        val wrongCode = error(repository.login(url, email, "newPassw0rd", "000"))
        val weak = error(repository.login(url, email, "short", code))

        assertTrue(wrongCode is MessageException)
        assertEquals("The code is not valid", wrongCode!!.message)
        assertEquals("At least 8 characters", weak!!.message)
        // Neither refused attempt may change the password stored for the user.
        assertEquals("oldPassw0rd", IdentityStandIn.user(email)!!.password)
    }
}
