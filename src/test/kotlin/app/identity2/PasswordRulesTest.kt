/*
 * Decodes password rules from JSON through PasswordValidationRulesWrapper and evaluates passwords
 * against them. Each rule gives one result with a pass flag, a description and a name. A rule must
 * match the whole password, and an account built with the rules lists the descriptions of the
 * rules its password fails.
 */
package app.identity2

import auth.RuleSet
import auth.UserAccount
import auth.getFailedRuleMessages
import auth.evaluate
import identity.data.createProfileFactory
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordRulesTest {

    /**
     * The wrapper's serializer decodes into a value held as a RuleSet.
     */
    private val rules: RuleSet = Json.decodeFromString(
        PasswordValidationRulesWrapper.serializer(),
        """{"rules":[
            {"id":"len","regex":".{8,}","desc":"At least 8 characters","alt_text":"eight or more"},
            {"id":"digit","regex":".*[0-9].*","desc":"One number","alt_text":null}
        ]}""",
    )

    @Test
    fun newPasswordIsCheckedAgainstEachServiceRule() {
        val evaluated = rules.rules.map { it.evaluate("longpassword") }
        // "longpassword" is long enough but has no digit, so the results are passed, then failed.
        assertEquals(listOf(true, false), evaluated.map { it.isPassed })
        assertEquals(listOf("At least 8 characters", "One number"), evaluated.map { it.description })
        // alt_text becomes the result's name, and a null alt_text becomes an empty name.
        assertEquals(listOf("eight or more", ""), evaluated.map { it.name })
        // "longpass1" has eight characters and a digit, so both rules pass.
        assertEquals(listOf(true, true), rules.rules.map { it.evaluate("longpass1").isPassed })
    }

    @Test
    fun aRuleMustMatchTheWholePassword() {
        val upper = PasswordValidationRule("upper", "[A-Z]", "One capital", null)
        // [A-Z] occurs inside "aBc", but whole-password matching still rejects it; the single
        // letter "B" passes.
        assertEquals(false, upper.isSatisfiedBy("aBc"))
        assertEquals(true, upper.isSatisfiedBy("B"))
    }

    @Test
    fun anAccountsFailedRulesAreThoseItsPasswordFails() {
        val account = UserAccount.createProfileFactory().create(email = "a@b.co", password = "longpassword", passwordValidationRules = rules.rules)
        // "longpassword" has no digit, so only the number rule's description is listed.
        assertEquals(listOf("One number"), account.getFailedRuleMessages())
    }
}
