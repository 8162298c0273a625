package auth.jwt

import d6.e_2

/**
 * A new stateless decoder per call; decode wraps each token in JwtClaims.
 */
fun JwtDecoder.Companion.createDecoder(): JwtDecoder = object : JwtDecoder {
    override fun decode(token: String): JwtDecoder.DecodedClaims = JwtClaims(e_2(token))
}
