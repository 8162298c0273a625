/*
 * Decodes token JSON in two ways: SwiftlyTokenData read as a TokenData, and TokenInfo's
 * decodeTokenData. It then checks that a TokenInfo survives an encode and decode round trip.
 */
package app.identity2

import auth.TokenData
import auth.jwt.TokenInfo
import identity.kxs.decodeTokenData
import identity.kxs.encodeTokenData
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenResponseTest {

    @Test
    fun tokenAnswerOfTheSignInServiceIsRead() {
        val json = """{"access_token":"a.b.c","token_type":"Bearer","expires_in":3600}"""
        val feature: TokenData = Json.decodeFromString(SwiftlyTokenData.serializer(), json)
        // With no refresh_token, the refresh token reads as an empty string. expires_in 3600 is
        // kept as expiresAt 3600, not added to a clock.
        assertEquals(listOf("a.b.c", "Bearer", "", 3600L), listOf(feature.accessToken, feature.type, feature.refreshToken, feature.expiresAt))

        val stored = TokenInfo.decodeTokenData("""{"access_token":"a.b.c","token_type":"Bearer","expires_in":3600,"refresh_token":"r.s.t"}""")
        assertEquals(3600L, stored.expiresAt)
        // Equality after encodeTokenData and then decodeTokenData shows that no field is lost in
        // either direction.
        assertEquals(stored, TokenInfo.decodeTokenData(stored.encodeTokenData()))
    }
}
