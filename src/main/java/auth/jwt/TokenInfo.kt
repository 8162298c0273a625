/*
 * Holds access and refresh tokens with expiry and type; the factory converts them to and from
 * strings.
 */
package auth.jwt

interface TokenInfo {
    val accessToken: String
    val refreshToken: String
    val expiresAt: Long

    val type: String

    companion object

    interface TokenInfoFactory {
        fun fromString(token: String): TokenInfo

        fun serialize(tokenInfo: TokenInfo): String
    }
}
