package app.data

import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.CoroutineContext

/**
 * A data source that supports put/get context for a user
 */
interface UserSessionContextDataSource {
    /**
     * An event that is emitted whenever this context is being changed
     */
    fun observe(): SharedFlow<UserSessionContext.Update>

    /**
     * Modifies a value with the given [key] for the user with the given [userId] by applying the [modificationFunction]
     * on the previous value associated with the [key].
     */
    suspend fun <T> modify(userId: String, key: String, modificationFunction: (T) -> T)

    /**
     * Associates the value with the given [key] for a user with the given [userId]
     */
    suspend fun put(userId: String, key: String, value: Any)

    /**
     * Removes the value associated with the given [key] for a user with the given [userId]
     */
    suspend fun remove(userId: String, key: String)

    /**
     * Returns a context for a user with the given [userId]
     */
    suspend fun getContext(userId: String): UserSessionContext

    companion object {
        /**
         * Creates an in-memory implementation of context source
         */
        fun create(singleThreadedContext: CoroutineContext = singleThreadContext): UserSessionContextDataSource {
            // Each call builds a separate store with its own update stream, so observers only see
            // changes made through the same instance.
            return UserSessionContextDataSourceInMemoryImpl(singleThreadedContext)
        }
    }
}
