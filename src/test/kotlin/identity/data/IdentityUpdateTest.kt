/*
 * Checks the rules that the identity update types apply when they are constructed: claims must
 * carry a non-empty subject, and a refreshed set must have the same subject as the one it
 * replaces. Each breach throws IllegalArgumentException. The claims come from tokens built in the
 * test with an alg of none.
 */
package identity.data

import auth.TokenParser
import auth.createTokenParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IdentityUpdateTest {

    /**
     * The header and payload are base64url-encoded without padding and joined by dots with a third
     * segment of "x"; the claims are read from the middle segment, as the exp check below shows.
     */
    private fun claims(payload: String): TokenParser.Claims {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val token = enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toByteArray()) + ".x"
        return TokenParser.createTokenParser().parseToken(token)
    }

    @Test
    fun refreshedTokensMustBelongToTheSameUser() {
        val update = IdentityUpdateWithCurrent("https://id.test", claims("""{"sub":"u1"}"""), claims("""{"sub":"u1","exp":5}"""))
        // current holds the second set of claims, so its exp is 5.
        assertEquals(5L, update.current.asLong("exp"))

        assertThrows(IllegalArgumentException::class.java) {
            // Subject u2 does not match u1, so the refresh is rejected.
            IdentityUpdateWithCurrent("https://id.test", claims("""{"sub":"u1"}"""), claims("""{"sub":"u2"}"""))
        }
    }

    @Test
    fun storedClaimsNeedASubject() {
        assertEquals("u1", ClaimsUpdatedEvent("https://id.test", claims("""{"sub":"u1"}""")).current.asString(""))
        assertThrows(IllegalArgumentException::class.java) {
            // A payload with exp but no sub is rejected.
            ClaimsUpdatedEvent("https://id.test", claims("""{"exp":5}"""))
        }
        assertThrows(IllegalArgumentException::class.java) {
            // An empty subject is rejected just as a missing one is.
            IdentityUpdatePrevious("https://id.test", claims("""{"sub":""}"""))
        }
    }
}
