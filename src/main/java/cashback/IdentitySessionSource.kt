/*
 * Declares the same four suspending calls as IdentityAccountSource, in a different order, each
 * wrapping failures as an ApiError in an Outcome.
 */
package cashback

import app.cashback.CashbackBalanceDetails
import app.cashback.CashoutCashbackResult
import app.cashback.UserCashbackEmail
import app.outcome.Outcome
import app.remote.error.ApiError

interface IdentitySessionSource {

    suspend fun fetchUser(): Outcome<UserCashbackEmail, ApiError>

    suspend fun sendCode(code: String): Outcome<Unit, ApiError>

    /**
     * The status lookup takes the code as its input.
     */
    suspend fun fetchStatus(code: String): Outcome<CashoutCashbackResult, ApiError>

    suspend fun fetchAccount(): Outcome<CashbackBalanceDetails, ApiError>
}
