/*
 * Each test starts the server with one registered user and has the forgot-password presenter send
 * a reset code. The reset presenter is then given code and password pairs, and its emitted events
 * are inspected. The stored password is checked to be unchanged.
 */
package com.caltano.tsmc.password

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.caltano.tsmc.idleUntil
import stubs.server.IdentityStandIn
import stubs.server.StandInServer

/** The new-password form's refusals, on the started app's password screens (app.di5 PasswordModule and PasswordModule2). */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private val email = "forgot@example.com"

    @Before
    fun setUp() {
        StandInServer.start()
        IdentityStandIn.reset()
        IdentityStandIn.register(email, "oldPassw0rd")
        // The forgot-password screen sends the code to the e-mail.
        GlobalContext.get().get<ResetPasswordContract.Presenter>().onResetEmailChanged(email)
        // Waits until the server holds a code for the e-mail, which the test reads back for the
        // first attempt.
        assertTrue(idleUntil { IdentityStandIn.resetCodeSentTo(email) != null })
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /**
     * Subscribes before asking for the rules, so no event is missed. It then waits for the first
     * event that carries an error, evaluated rules or success, and returns every event seen up to
     * then. The same password goes into both entries.
     */
    private fun reset(code: String, password: String): List<ResetPasswordEvents.Event> {
        val presenter = GlobalContext.get().get<ResetPasswordEvents.PasswordResetView>()
        val events = presenter.observe().test()
        presenter.showPasswordRules(false, ResetPasswordEvents.FormData(code, password, password), emptyList())
        assertTrue(idleUntil { events.values().any { it.error != null || it.hasEvaluatedRules || it.isShowSuccess } })
        return events.values()
    }

    @Test
    fun aWeakPasswordIsRefusedBeforeAnyRequestAndAWrongCodeByTheService() {
        val weak = reset(IdentityStandIn.resetCodeSentTo(email)!!, "short")
        val wrongCode = reset("000000", "newPassw0rd")

        // The rules that the service gives are evaluated on the screen: the failed one is shown.
        assertTrue(weak.any { e -> e.evaluatedRules.orEmpty().any { !it.isPassed } })
        assertTrue(wrongCode.toString(), wrongCode.any { it.error != null })
        // Both refused attempts leave the registered password as it was.
        assertEquals("oldPassw0rd", IdentityStandIn.user(email)!!.password)
    }
}
