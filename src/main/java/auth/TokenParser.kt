/*
 * Turns a token string into Claims that read the subject, long-valued claims and string-valued
 * claims.
 */
package auth

interface TokenParser {
    fun parseToken(token: String): Claims

    interface Claims{
        fun asString(defaultValue: String): String
        fun asLong(key: String): Long?
        fun getStringClaim(key: String): String?
    }
    companion object

}
