/*
 * Exposes the current session info; the Factory companion builds the internal implementation from
 * environment, session and session-context sources, so callers depend only on this interface.
 */
package app.core2

import app.data.SessionInfo
import app.data.UserSessionContextDataSource
import app.data.UserSessionSource

interface SessionRepository {
    suspend fun fetchSessionInfo(): SessionInfo

    companion object Factory {
        fun create(
            appEnvDataSource: AppEnvDataSource,
            sessionInfoDataSource: UserSessionSource,
            userSessionContextDataSource: UserSessionContextDataSource
        ): SessionRepository = SessionRepositoryImpl(
            appEnvDataSource = appEnvDataSource,
            sessionInfoDataSource = sessionInfoDataSource,
            userSessionContextDataSource = userSessionContextDataSource
        )
    }
}
