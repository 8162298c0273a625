/*
 * Contract for observing session info as a Flow, loading it, starting or ending a session, and
 * setting persistence.
 */
package session

import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface SessionController {
    val sessionFlow: Flow<SessionInfo>

    suspend fun loadSessionInfo(): SessionInfo
    suspend fun startSession(
        chainId: String,
        roles: Set<String>
    )

    suspend fun endSession()
    suspend fun setPersistent(isPersistent: Boolean)
}
