/*
 * Stores the shopper id and a session token in SharedPreferences. It keeps the shopper account
 * only in this instance's memory, so the account is gone once the instance is recreated. Every
 * save and clear returns Success right after queuing the change with apply(). The getters return
 * Error when nothing is stored.
 */
package app.shopper.storage

import android.content.SharedPreferences
import app.outcome.Outcome
import app.remote.error.ApiError2
import app.shopper2.ZalteVo

class ShopperPreferenceStore(private val preferences: SharedPreferences) : ZalteVoLocalDataSource {

    companion object {
        private const val SHOPPER_ID_KEY = "shopper_id"
        /**
         * The refresh token is stored under this key.
         */
        private const val SESSION_TOKEN_KEY = "auth_token_id"
    }

    private var account: ZalteVo? = null

    /**
     * clear() removes every key in this preferences file, not only the two declared above, and
     * then drops the cached account.
     */
    override suspend fun run() {
        preferences.edit().clear().apply()
        account = null
    }

    /**
     * The value stored as the access token is the shopper id, kept under SHOPPER_ID_KEY.
     */
    override suspend fun saveAccessToken(shopperId: String): Outcome<Unit, ApiError2> {
        preferences.edit().putString(SHOPPER_ID_KEY, shopperId).apply()
        return Outcome.Success(Unit)
    }

    override suspend fun saveRefreshToken(authTokenId: String): Outcome<Unit, ApiError2> {
        preferences.edit().putString(SESSION_TOKEN_KEY, authTokenId).apply()
        return Outcome.Success(Unit)
    }

    override suspend fun getAccessToken(): Outcome<String, ApiError2> {
        // A missing key reads as null and becomes an Error, while a stored empty string still
        // counts as Success.
        return preferences.getString(SHOPPER_ID_KEY, null)?.let { shopperId ->
            Outcome.Success(shopperId)
        } ?: Outcome.Error(ApiError2(IllegalStateException("Shopper id not found")))
    }

    override suspend fun getRefreshToken(): Outcome<String, ApiError2> {
        return preferences.getString(SESSION_TOKEN_KEY, null)?.let { sessionId ->
            Outcome.Success(sessionId)
        } ?: Outcome.Error(ApiError2(IllegalStateException("Auth token not found")))
    }

    override suspend fun getAccount(): Outcome<ZalteVo, ApiError2> {
        return account?.let { Outcome.Success(it) } ?: run {
            Outcome.Error(ApiError2(IllegalStateException("Shopper account not found")))
        }
    }

    override suspend fun saveAccount(account: ZalteVo): Outcome<Unit, ApiError2> {
        this.account = account
        return Outcome.Success(Unit)
    }

    /**
     * Only the session token is removed here. The shopper id and the cached account stay.
     */
    override suspend fun clearSession(): Outcome<Unit, ApiError2> {
        preferences.edit().remove(SESSION_TOKEN_KEY).apply()
        return Outcome.Success(Unit)
    }

    override suspend fun clearAccessToken(): Outcome<Unit, ApiError2> {
        preferences.edit().remove(SHOPPER_ID_KEY).apply()
        return Outcome.Success(Unit)
    }

}
