/*
 * Wraps an auth0 JWT as DecodedClaims: number claims are looked up by key, while the string getter
 * returns the subject, or the default when the subject is null or empty.
 */
package auth.jwt

import com.auth0.android.jwt.JWT

@JvmInline
value class JwtClaims(val jwt: JWT) : JwtDecoder.DecodedClaims {

    override fun getStringClaim(defaultValue: String): String =
        jwt.subject?.takeIf { it.isNotEmpty() } ?: defaultValue

    override fun getLongClaim(key: String): Long? =
        jwt.getClaim(key).asLong()

    override fun getIntClaim(key: String): Int? =
        jwt.getClaim(key).asInt()

    override fun toString(): String {
        return "AndroidJWTClaims(jwt=$jwt)"
    }
}
