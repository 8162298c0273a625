/*
 * Builds JWTs in place and checks what TokenParser and JwtDecoder read from them: the subject and
 * claims, fallbacks for missing or empty values, and a DecodeException for a malformed string. The
 * last test checks that a biometric LoginRequest gives back only the cipher it was built from.
 */
package auth

import auth.jwt.JwtDecoder
import auth.jwt.createDecoder
import com.auth0.android.jwt.DecodeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenClaimsTest {

    private fun token(payload: String): String {
        // The header and payload are JSON encoded as base64url without padding, joined by dots
        // with a fixed third segment.
        val enc = Base64.getUrlEncoder().withoutPadding()
        return enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toByteArray()) + ".c2ln"
    }

    @Test
    fun signedInUserAndClaimsComeFromTheAccessToken() {
        // The scope string has a double space and a repeated read, yet the expected set holds each
        // scope once and no empty entry.
        val claims = TokenParser.createTokenParser()
            .parseToken(token("""{"sub":"user-42","exp":1900000000,"scope":"read  write read"}"""))

        assertEquals("user-42", claims.asString("anonymous"))
        assertEquals(1900000000L, claims.asLong("exp"))
        assertEquals(setOf("read", "write"), claims.getScopes())
        assertNull(claims.getStringClaim("chain_user_id"))
    }

    @Test
    fun missingOrEmptySubjectFallsBackToTheDefault() {
        val parser = TokenParser.createTokenParser()
        assertEquals("anonymous", parser.parseToken(token("""{"exp":1}""")).asString("anonymous"))
        // An empty subject counts as missing, so the default comes back as well.
        assertEquals("anonymous", parser.parseToken(token("""{"sub":""}""")).asString("anonymous"))
        assertEquals(emptySet<String>(), parser.parseToken(token("""{"sub":"a"}""")).getScopes())

        val decoded = JwtDecoder.createDecoder().decode(token("""{"sub":"","n":7}"""))
        assertEquals("none", decoded.getStringClaim("none"))
        // A numeric claim reads back as an Int, and an absent exp gives null.
        assertEquals(7, decoded.getIntClaim("n"))
        assertNull(decoded.getLongClaim("exp"))
    }

    @Test
    fun malformedTokenFailsToParse() {
        assertThrows(DecodeException::class.java) {
            // A string with no dot-separated segments cannot be decoded.
            TokenParser.createTokenParser().parseToken("not-a-token")
        }
    }

    @Test
    fun biometricLoginUnwrapsOnlyItsOwnCipherHandle() {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val request = LoginRequest.newBiometricRequest(cipher.toCipherContainer())
        assertSame(cipher, request.toCipher())

        // A CipherHandle that did not come from toCipherContainer cannot be unwrapped and must
        // throw IllegalStateException. The handle made from a real cipher gives back that same
        // instance.
        val foreign = BiometricLoginRequest(object : CipherHandle {})
        assertThrows(IllegalStateException::class.java) { foreign.toCipher() }
    }
}
