package auth

import d6.e_2

/**
 * Wraps the parsed token without an extra object where Kotlin can inline it.
 */
@JvmInline
value class AndroidJWTClaims(private val jwt: e_2) : TokenParser.Claims {

    /**
     * A null or empty result both fall back to defaultValue, so callers never get "".
     */
    override fun asString(defaultValue: String): String {
        val value = jwt.f()
        return when (value){
            null -> defaultValue
            "" -> defaultValue
            else -> value
        }
    }
    override fun asLong(key: String): Long? = jwt.c(key).c()

    override fun getStringClaim(key: String): String? = jwt.c(key).a()
}
