package app.data

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Utilities related to the UserSessionContextDataSource.
 */

suspend fun <T> UserSessionContextDataSource.findValue(
    userId: String,
    extract: UserSessionContext.() -> T?
): T? = extract(getContext(userId))

/**
 * Fire and forget a remove instruction.
 */
fun UserSessionContextDataSource.removeIgnoringResult(userId: String, key: String) {
    // Launched in GlobalScope, so the removal is not tied to any caller lifecycle, and the caller
    // never sees its result or any failure.
    GlobalScope.launch(singleThreadContext) {
        remove(userId, key)
    }
}

/**
 * Fire and forget an update instruction.
 */
fun UserSessionContextDataSource.upsertIgnoringResult(userId: String, key: String, value: Any) {
    // Same as removeIgnoringResult: nothing waits for put2 or reports its failure.
    GlobalScope.launch(singleThreadContext) {
        put(userId, key, value)
    }
}
