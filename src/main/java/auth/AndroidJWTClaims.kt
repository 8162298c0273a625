/*
 * Adapts a decoded auth0 JWT to the Claims interface, reading its subject and its named claims.
 */
package auth

import com.auth0.android.jwt.JWT

@JvmInline
value class AndroidJWTClaims(private val jwt: JWT) : TokenParser.Claims {

    override fun asString(defaultValue: String): String {
        val value = jwt.subject
        // A null or an empty subject both fall back to defaultValue, and asString reads only the
        // subject, not any other claim.
        return when (value){
            null -> defaultValue
            "" -> defaultValue
            else -> value
        }
    }
    override fun asLong(key: String): Long? = jwt.getClaim(key).asLong()

    override fun getStringClaim(key: String): String? = jwt.getClaim(key).asString()
}
