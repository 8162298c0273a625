/*
 * A narrower source that covers only user lookup and code submission, and is also a SuspendAction.
 */
package cashback

import app.cashback.UserCashbackEmail
import app.common.SuspendAction
import app.outcome.Outcome
import app.remote.error.ApiError

interface IdentityUserSource : SuspendAction {

    suspend fun fetchUser(): Outcome<UserCashbackEmail, ApiError>

    suspend fun sendCode(code: String): Outcome<Unit, ApiError>
}
