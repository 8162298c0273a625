/*
 * Describes access and refresh tokens with an expiry and a type, plus a serializer contract for
 * converting them to and from a string.
 */
package auth

interface TokenData {

    val accessToken: String
    val refreshToken: String
    val expiresAt: Long
    val type: String

    interface TokenDataSerializer {
        fun parse(tokenDataString: String): TokenData
        fun serialize(tokenData: TokenData): String

    }

    companion object TokenDataFactory

}
