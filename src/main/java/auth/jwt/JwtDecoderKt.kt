/*
 * Builds a decoder that parses each token with auth0's JWT into JwtClaims.
 */
package auth.jwt

import com.auth0.android.jwt.JWT

fun JwtDecoder.Companion.createDecoder(): JwtDecoder = object : JwtDecoder {
    override fun decode(token: String): JwtDecoder.DecodedClaims = JwtClaims(JWT(token))
}
