package auth.jwt

import d6.e_2

@JvmInline
value class JwtClaims(val jwt: e_2) : JwtDecoder.DecodedClaims {

    /**
     * Null and empty values both yield defaultValue; unlike the other getters, this takes no key.
     */
    override fun getStringClaim(defaultValue: String): String =
        jwt.f()?.takeIf { it.isNotEmpty() } ?: defaultValue

    override fun getLongClaim(key: String): Long? =
        jwt.c(key).c()

    override fun getIntClaim(key: String): Int? =
        jwt.c(key).b()

    override fun toString(): String {
        return "AndroidJWTClaims(jwt=$jwt)"
    }
}
