/*
 * Describes the account, token and session fields returned for a profile, and only isNewUser and
 * message may be null.
 */
package auth

interface ProfileResponse {
    val accountId: String
    val accessTokenValue: String
    val refreshTokenValue: String
    val isNewUser: Boolean?
    val sessionId: String
    val emailAddress: String
    val message: String?
    companion object ProfileResponseFactory

}
