/*
 * Keeps the cashback email in a map under one fixed key, acting as an in-memory
 * IdentityUserSource: sendCode stores the email, fetchUser reads it back, and run clears the map.
 */
package cashback.remote

import app.cashback.UserCashbackEmail
import app.outcome.Outcome
import app.remote.error.ApiError
import app.remote.error.ApiExceptionError
import cashback.IdentityUserSource

class CashbackEmailStore(
    inMemory: MutableMap<String, String> = mutableMapOf(),
) : IdentityUserSource {

    /**
     * This is the same map object as the constructor argument, so a caller that keeps a reference
     * sees every write.
     */
    private val store: MutableMap<String, String> = inMemory

    override suspend fun fetchUser(): Outcome<UserCashbackEmail, ApiError> {
        val email = store[KEY]
        // A missing, empty or whitespace-only value counts as not found and yields an error
        // instead of a UserCashbackEmail.
        return if (email.isNullOrBlank()) {
            Outcome.Error(ApiExceptionError(Exception("Not found")))
        } else {
            Outcome.Success(UserCashbackEmail(email))
        }
    }

    override suspend fun sendCode(email: String): Outcome<Unit, ApiError> {
        store[KEY] = email
        return Outcome.Success(Unit)
    }

    override suspend fun run() {
        store.clear()
    }

    private companion object {
        private const val KEY = "user_cashback_email"
    }
}
