/*
 * Persists per-product pending sync flags in a shared preferences file, keyed by user, chain and
 * product. Every read and write runs inside withContext on one dispatcher, which defaults to
 * singleThreadContext. Keys take the form userId:chainId:productId. Each value holds the two flags
 * and the product id as semicolon-separated text, and reads parse that text back into PendingState
 * objects.
 */
package listproducts.data

import android.content.Context
import android.content.SharedPreferences
import app.data.singleThreadContext
import kotlinx.coroutines.withContext
import listitems.PendingSyncStore
import listitems.ProductSync.PendingState
import kotlin.coroutines.CoroutineContext

internal class SharedPrefsPendingStatesDataSource(
    context: Context,
    private val prefName: String,
    private val dispatcher: CoroutineContext = singleThreadContext,
) : PendingSyncStore {

    private val appContext: Context = context.applicationContext

    override suspend fun getPendingStates(
        userId: String,
        chainId: String,
    ): Set<PendingState> =
        userChainKey(userId, chainId).let { userChainPrefix ->
            withContext(dispatcher) {
                // Scans every entry in the file and keeps only those under this user and chain
                // prefix. Non-string values and text that does not parse are dropped without
                // error.
                preferences.all
                    .asSequence()
                    .filter { (key, _) -> key.startsWith("$userChainPrefix:") }
                    .map { (_, value) -> value }
                    .filterIsInstance<String>()
                    .mapNotNull { it.parsePendingState() }
                    .toSet()
            }
        }

    override suspend fun savePendingState(
        userId: String,
        chainId: String,
        state: PendingState,
    ) = withContext(dispatcher) {
        preferences.edit()
            .putString(
                productStorageKey(userId, chainId, state.productId),
                state.serialize(),
            ).commit()
        // Returning Unit makes the block's result Unit rather than the Boolean that commit
        // returns.
        Unit
    }

    override suspend fun savePendingStates(
        userId: String,
        chainId: String,
        states: Set<PendingState>,
    ) = withContext(dispatcher) {
        val userChainPrefix = userChainKey(userId, chainId)
        preferences.edit()
            .apply {
                // Removing every existing key for this user and chain before writing makes the
                // call replace the whole set in one commit. Two states with the same product id
                // share one key, so the one written last wins.
                val existingKeys = preferences.all.keys
                    .filter { it.startsWith("$userChainPrefix:") }
                for (key in existingKeys) {
                    remove(key)
                }

                for (state in states) {
                    putString(
                        productStorageKey(userId, chainId, state.productId),
                        state.serialize(),
                    )
                }
            }.commit()
        Unit
    }

    override suspend fun clearPendingState(
        userId: String,
        chainId: String,
        productId: String,
    ) = withContext(dispatcher) {
        preferences.edit()
            .remove(productStorageKey(userId, chainId, productId))
            .commit()
        Unit
    }

    /**
     * Looked up from the application context on every access rather than cached.
     */
    val preferences: SharedPreferences
        get() = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    private fun productStorageKey(
        userId: String,
        chainId: String,
        productId: String
    ): String =
        userChainKey(userId, chainId) + ":" + productId

    private fun userChainKey(
        userId: String,
        chainId: String
    ): String =
        "$userId:$chainId"

    // Stored as "<priceNeedsSync>;<tagsNeedSync>;<productId>".
    private fun PendingState.serialize(): String =
        "$priceNeedsSync;$tagsNeedSync;$productId"

    /**
     * Splits only on the first two semicolons, so the product id may itself contain semicolons;
     * for example "true;false;p;1" gives price true, tags false and id "p;1". Any flag text other
     * than "true", ignoring case, reads as false.
     */
    private fun String.parsePendingState(): PendingState? {
        val firstColon = indexOf(';')
        if (firstColon < 0) {
            return null
        }

        val secondColon = indexOf(';', startIndex = firstColon + 1)
        if (secondColon < 0) {
            return null
        }

        return PendingState(
            productId = substring(secondColon + 1),
            priceNeedsSync = substring(0, firstColon).toBoolean(),
            tagsNeedSync = substring(firstColon + 1, secondColon).toBoolean(),
        )
    }
}
