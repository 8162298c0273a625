/*
 * Carries the fields of an authorization-code token request as a LoginRequest, and only code is
 * required.
 */
package auth

data class AuthorizationCodeTokenRequest(
    val code: String,
    val redirectUri: String?,
    val clientId: String?,
    val scope: String?,
    val state: String?,
    val codeVerifier: String?,
) : LoginRequest
