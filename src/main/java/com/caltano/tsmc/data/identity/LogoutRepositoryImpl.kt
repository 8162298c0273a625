/*
 * Logs out by sending the saved token to the identity API for the current environment, then
 * clearing authentication and the saved credentials even when the API call failed.
 */
package com.caltano.tsmc.data.identity

import android.content.Context
import android.content.SharedPreferences
import app.authentication.TokenDataAuthenticationBridge
import app.core2.EnvData
import io.reactivex.Completable
import app.session5.AppEnvDataSource

internal class LogoutRepositoryImpl(
    private val context: Context,
    private val appEnvDataSource: AppEnvDataSource,
    private val createTSMCApi: (EnvData) -> TsmcIdentityApi = TsmcIdentityApi.Companion::create,
    private val prefName: String = "${context.packageName}.logout_creds",
    private val authenticationBridge: TokenDataAuthenticationBridge
) : LogoutRepository {
    private val tokenKey: String = "${context.packageName}.logout_creds.TOKEN_KEY"

    private fun openPreferences(): SharedPreferences =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * onErrorComplete turns any API failure into completion so the clearing below still runs; an
     * error from currentEnv itself is not covered and reaches the subscriber.
     */
    override fun logout(): Completable = appEnvDataSource.currentEnv().flatMapCompletable { env ->
        createTSMCApi(env).logout(openPreferences().getString(tokenKey, "") ?: "")
            .onErrorComplete()
            .doOnComplete {
                // Auth state is cleared before the preference file is wiped; apply writes the wipe
                // asynchronously.
                authenticationBridge.clearAuthentication()
                openPreferences().edit().clear().apply()
            }
    }
}
