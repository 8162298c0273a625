/*
 * Declares repository-level cashback identity calls, where fetchUser and sendCode report an
 * IdentityError instead of an ApiError and fetchStatus takes no code.
 */
package cashback

import app.cashback.CashbackBalanceDetails
import app.cashback.CashoutCashbackResult
import app.cashback.UserCashbackEmail
import app.outcome.Outcome
import app.remote.error.ApiError

interface IdentityRepository {

    suspend fun fetchUser(): Outcome<UserCashbackEmail, IdentityError>

    suspend fun fetchAccount(): Outcome<CashbackBalanceDetails, ApiError>

    /**
     * A successful Outcome may still carry a null count.
     */
    suspend fun fetchCount(): Outcome<Int?, ApiError>

    suspend fun fetchToken(): Outcome<String, ApiError>

    suspend fun fetchStatus(): Outcome<CashoutCashbackResult, ApiError>

    suspend fun sendCode(code: String): Outcome<Unit, IdentityError>

    /**
     * The only non-suspending member here.
     */
    fun isValid(code: String): Boolean
}
