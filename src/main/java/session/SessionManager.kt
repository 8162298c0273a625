/*
 * Merges session control, environment storage and id fetching, and adds a setter for the
 * authenticated user id.
 */
package session

interface SessionManager : SessionController,
    EnvironmentStore,
    IdSource {
    fun setAuthUserId(userId: String)
}
