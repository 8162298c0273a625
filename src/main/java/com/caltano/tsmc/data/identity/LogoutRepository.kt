/*
 * Defines logout as a Completable, plus a factory that wires LogoutRepositoryImpl and lets callers
 * swap the function that builds a TsmcIdentityApi for an environment, defaulting to the companion
 * create.
 */
package com.caltano.tsmc.data.identity

import android.content.Context
import app.authentication.TokenDataAuthenticationBridge
import app.core2.EnvData
import io.reactivex.Completable
import app.session5.AppEnvDataSource

interface LogoutRepository {
    fun logout(): Completable

    companion object {
        fun create(
            context: Context,
            appEnvDataSource: AppEnvDataSource,
            createTSMCApi: (EnvData) -> TsmcIdentityApi = TsmcIdentityApi.Companion::create,
            authenticationBridge: TokenDataAuthenticationBridge
        ): LogoutRepository = LogoutRepositoryImpl(
            context = context,
            appEnvDataSource = appEnvDataSource,
            createTSMCApi = createTSMCApi,
            authenticationBridge = authenticationBridge
        )
    }
}
