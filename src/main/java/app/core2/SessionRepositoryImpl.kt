/*
 * Answers session requests by delegating to the session data source.
 */
package app.core2

import app.data.SessionInfo
import app.data.UserSessionContextDataSource
import app.data.UserSessionSource

internal class SessionRepositoryImpl(
    /** Data source for the app's environment data. */
    private val appEnvDataSource: AppEnvDataSource,
    private val sessionInfoDataSource: UserSessionSource,
    private val userSessionContextDataSource: UserSessionContextDataSource,
) : SessionRepository {
    /**
     * The !! throws NullPointerException when getSession returns null, so callers receive a
     * SessionInfo or an exception, never null.
     */
    override suspend fun fetchSessionInfo(): SessionInfo = sessionInfoDataSource.getSession()!!
}
