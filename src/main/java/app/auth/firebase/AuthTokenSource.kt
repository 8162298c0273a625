/*
 * Contract for a suspending token fetch that returns a token string or a TokenError.
 */
package app.auth.firebase

import app.outcome.Outcome

interface AuthTokenSource {
    suspend fun fetchToken(): Outcome<String, TokenError>

    sealed class TokenError {
        object TokenUnavailable : TokenError()
    }
}
