/*
 * Supplies the default TokenParser, which decodes each token string with the auth0 JWT class and
 * wraps the result as AndroidJWTClaims.
 */
package auth

import com.auth0.android.jwt.JWT

fun TokenParser.Companion.createTokenParser(): TokenParser  {
    return object : TokenParser{
        override fun parseToken(token: String): TokenParser.Claims {
            val jwt = JWT(token)
            return AndroidJWTClaims(jwt)
        }
    }
}
