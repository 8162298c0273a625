package app.data

import kotlinx.coroutines.flow.Flow

/**
 * A data source that provides an access to the [SessionInfo] of the currently selected user
 * The data source must also support the anonymous usage of the app when it is in the non-authenticated state
 */
interface UserSessionSource {

    /**
     * Invoked to notify the source that the user with the [authenticationId] has been authenticated with the provided [roles]
     */
    suspend fun setAuthentication(authenticationId: String, roles: Set<String>)

    /**
     * Observes on the states of the session
     */
    fun observe(): Flow<SessionInfo>

    /**
     * Set/remove anonymous mode
     * If [isAnonymousMode] is true, then the app shall allow users to use the app in the non-authenticated mode
     */
    suspend fun setAnonymousMode(isAnonymousMode: Boolean)

    /**
     * Returns the authenticated session info if the calling user has already been authenticated
     */
    suspend fun getSession(): SessionInfo?
}
