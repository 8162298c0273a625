/*
 * Declares suspending calls that load the user, the cashback balance details and the cashout
 * status for a code, and that submit a code, each reporting failure as an ApiError in an Outcome.
 */
package cashback

import app.cashback.CashbackBalanceDetails
import app.cashback.CashoutCashbackResult
import app.cashback.UserCashbackEmail
import app.outcome.Outcome
import app.remote.error.ApiError

interface IdentityAccountSource {

    suspend fun fetchUser(): Outcome<UserCashbackEmail, ApiError>

    suspend fun sendCode(code: String): Outcome<Unit, ApiError>

    suspend fun fetchAccount(): Outcome<CashbackBalanceDetails, ApiError>

    suspend fun fetchStatus(code: String): Outcome<CashoutCashbackResult, ApiError>
}
