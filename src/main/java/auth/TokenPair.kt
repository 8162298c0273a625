/*
 * Describes an access token together with its refresh token.
 */
package auth

interface TokenPair {
    val accessToken: String
    val refreshToken: String

    companion object TokenPairFactory
}
