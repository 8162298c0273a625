/*
 * Checks the sign-up rules. FormData.validate must pass a complete form only when every given
 * password rule has passed. RegisterEmailPresenter must flag the email and enable Continue as text
 * is entered. The merger must keep an earlier birth date when a missing one is reported. The
 * presenter gets proxies that throw on any call, so these checks run without touching its
 * collaborators.
 */
package app.login

import app.login.RegistrationContract.FormData
import app.session.BirthDate
import app.identity2.PasswordValidationRule
import auth.evaluate
import auth.UserAccount
import com.caltano.tsmc.welcome.TsmcRegisterEmail.RegisterEmailEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegistrationRulesTest {

    /**
     * The rule's pattern needs eight or more characters: "Passw0rd1" (9) passes and "short" (5)
     * does not.
     */
    private val eightOrMore = PasswordValidationRule("len", ".{8,}", "At least 8 characters", null)
    private fun rule(passed: Boolean) = eightOrMore.evaluate(if (passed) "Passw0rd1" else "short")

    @Test
    fun theSignUpFormNeedsNamesTermsPassedRulesAFiveDigitZipAndAnAssociateIdForEmployees() {
        // A form that passes validate with one passed rule. Each copy below changes one field to
        // show what breaks it.
        val form = FormData(firstName = "Ada", lastName = "Lovelace", agreesToTerms = true, zip = "02134")

        assertTrue(form.validate(listOf(rule(true))))
        // One failed rule among passed ones is enough to reject the form.
        assertFalse(form.validate(listOf(rule(true), rule(false))))
        assertFalse(form.copy(lastName = " ").validate(emptyList()))
        assertFalse(form.copy(agreesToTerms = false).validate(emptyList()))
        // A four-digit zip and a ZIP+4 are both rejected, which leaves exactly five digits.
        assertFalse(form.copy(zip = "2134").validate(emptyList()))
        assertFalse(form.copy(zip = "02134-1234").validate(emptyList()))
        // An employee needs an associate id: setting it to "42" makes the same form valid.
        assertFalse(form.copy(isEmployee = true).validate(emptyList()))
        assertTrue(form.copy(isEmployee = true, associateId = "42").validate(emptyList()))
        // A phone number of "123" is rejected.
        assertFalse(form.copy(phoneNumber = "123").validate(emptyList()))
    }

    @Test
    fun theSignUpEmailIsCheckedAsItIsTyped() {
        // Builds a proxy of the given interface whose every method throws, so any call the
        // presenter makes on these collaborators fails the test.
        fun <T> unused(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        })
        val presenter = RegisterEmailPresenter(unused(LoginContract.LoginInteractor::class.java), unused(UserAccount.UserAccountFactory::class.java))
        val events = presenter.observe().test()

        // Each openUrl call emits one state. Blank text is neither flagged nor allows Continue,
        // "ada@" is flagged invalid, and the full address, even with spaces around it, enables
        // Continue.
        presenter.openUrl("   ")
        presenter.openUrl("ada@")
        presenter.openUrl(" ada@example.com ")

        assertEquals(listOf(false, true, false), events.values().map { it.isEmailInvalid() })
        assertEquals(listOf(false, false, true), events.values().map { it.isContinueEnabled() })
    }

    @Test
    fun aMissingBirthDateIsAnErrorThatKeepsTheDatePickedBefore() {
        val merger = com.caltano.tsmc.welcome.TsmcRegisterEmail.createMerger()
        val picked = merger.merge(null, RegisterEmailEvent.ofBirthDate(BirthDate(1990, 7, 4)))
        // Merging a null birth date onto the earlier state sets the error and keeps 1990-07-04 as
        // birthDateUpdate.
        val missing = merger.merge(picked, RegisterEmailEvent.ofBirthDate(null))

        assertTrue(picked.isBirthMonthDayNoError)
        assertTrue(missing.isBirthMonthDayError)
        assertEquals(BirthDate(1990, 7, 4), missing.birthDateUpdate)
    }
}
