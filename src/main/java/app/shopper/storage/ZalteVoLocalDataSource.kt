package app.shopper.storage

import app.common.SuspendAction
import app.outcome.Outcome
import app.remote.error.ApiError2
import app.shopper2.ZalteVo

/**
 * Failures come back as Outcome errors of ApiError2. If a token read fails,
 * ZalteVoAuthorizedRequester skips its operation.
 */
interface ZalteVoLocalDataSource: SuspendAction {

    suspend fun saveAccessToken(accessToken: String): Outcome<Unit, ApiError2>

    suspend fun saveRefreshToken(accessToken: String): Outcome<Unit, ApiError2>

    suspend fun getAccessToken(): Outcome<String, ApiError2>

    suspend fun getRefreshToken(): Outcome<String, ApiError2>

    suspend fun getAccount(): Outcome<ZalteVo, ApiError2>

    suspend fun saveAccount(account: ZalteVo): Outcome<Unit, ApiError2>

    suspend fun clearSession(): Outcome<Unit, ApiError2>

    suspend fun clearAccessToken(): Outcome<Unit, ApiError2>
}
