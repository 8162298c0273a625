/*
 * Stores per-user search terms in a private SharedPreferences file and reports each change as a
 * cache key on a shared flow. An entry's key is the user id and lowercased term joined by '|'. Its
 * value is the UTC epoch-millis timestamp and the term as typed, joined the same way. Every read
 * and write switches to the injected context, which defaults to singleThreadContext. recordSearch
 * launches an add on the class's own scope.
 */
package app.searchhistory

import android.content.Context
import android.content.SharedPreferences
import app.data.singleThreadContext
import app.errors.FailedCommitException
import app.logging.Logger
import app.products2.CacheKey
import app.products2.SearchHistoryMatch
import app.products2.SearchHistoryRepository
import app.products2.SearchTermAddedEvent
import app.products2.SearchTermRemovalKey
import app.products2.UserCacheKey
import app.util2.utcEpochMillis
import java.time.OffsetDateTime
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PrefsSearchHistoryDataSource(
    context: Context,
    private val prefName: String,
    private val singleThreadedContext: CoroutineContext = singleThreadContext,
    internal val matcher: (String, String) -> SearchHistoryMatch?
) : SearchHistoryRepository {

    private val appContext = context.applicationContext
    /**
     * SupervisorJob keeps one failed recordSearch launch from cancelling the scope, so later
     * launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + singleThreadedContext)

    /**
     * No replay or buffer: emit suspends until current collectors take the key, and keys emitted
     * with no collector are lost.
     */
    internal val updates = MutableSharedFlow<CacheKey>()

    internal val prefs: SharedPreferences
        get() = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    override fun observeCacheKeys(): SharedFlow<CacheKey> {
        return updates.asSharedFlow()
    }

    override suspend fun addSearchTerm(userId: String, term: String) = withContext(singleThreadedContext) {
        val key = buildKey(userId, term)
        val value = buildValue(term)
        // commit blocks until written and returns false on failure, unlike apply, so the failure
        // branch can log and throw.
        val committedSuccessfully = prefs.edit().putString(key, value).commit()
        if (committedSuccessfully) {
            updates.emit(SearchTermAddedEvent(userId, term))
        } else {
            Logger.error(
                    message = "could not add term to search history",
            attributes = mapOf("term" to term, "userId" to userId)
            )
            throw FailedCommitException(key = key, value = value)
        }
    }

    override suspend fun findSearchMatches(userId: String, lookupTerm: String): List<SearchHistoryMatch> {
        return withContext(singleThreadedContext) {
            val keys = prefs.all
            val userPrefix = userId + "|"

            keys
                .asSequence()
                .filter { it.key.startsWith(userPrefix) }
                .map { it.value }
                .filterIsInstance<String>()
                .map { splitValue(it) }
                .filter { e -> e.first > 0 && e.second.isNotEmpty() }
                .sortedByDescending { it.first }
                .map { matcher(lookupTerm, it.second) } // matcher returns null when the term does not match
                .filterNotNull()
                .toList()
        }
    }

    override suspend fun removeSearchTerm(userId: String, term: String): Unit = withContext(singleThreadedContext) {
        // Removal uses the lowercased term, so removing 'Apple' also deletes an entry added as
        // 'apple'.
        val success = prefs.edit().remove(buildKey(userId, term)).commit()
        if (success) {
            updates.emit(SearchTermRemovalKey(userId, term))
        } else {
            Logger.error(
                    message = "could not remove term from search history",
                    attributes = mapOf("term" to term, "userId" to userId)
            )
        }
    }

    override suspend fun clearSearchHistory(userId: String) = withContext(singleThreadedContext) {
        // Compares the exact text before the first '|', so user 'u1' does not pick up keys of user
        // 'u10'.
        val keysForUser = prefs.all.keys.filter { userId == extractUserId(it) }
        if (keysForUser.isNotEmpty()) {
            val editor = prefs.edit()
            keysForUser.forEach { editor.remove(it) }
            val success: Boolean = editor.commit()

            if (!success) {
                Logger.error("failed to clear search history for user")
            }

            // Emitted whether or not the commit succeeded.
            updates.emit(UserCacheKey(userId))
        }
    }

    /**
     * Returns at once; the add runs later on the scope, and a failed commit is swallowed after
     * addSearchTerm has logged it.
     */
    override fun recordSearch(userId: String, term: String) {
            scope.launch {
                try {
                    addSearchTerm(userId, term)
                } catch (e: FailedCommitException) {
                    // Already logged by addSearchTerm.
                }
            }
    }

    internal fun buildKey(userId: String, term: String): String {
        // E.g. user 'u1' and term 'Apples' give 'u1|apples', so terms differing only in case share
        // one entry and the newer add overwrites the older.
        return userId + "|" + term.lowercase()
    }

    internal fun extractUserId(key: String): String {
        val splitIdx = key.indexOf('|')
        return if (splitIdx < 0) "" else key.substring(0, splitIdx)
    }

    internal fun splitValue(value: String): Pair<Long, String> {
        val splitIdx = value.indexOf('|')
        // E.g. '1700000000000|Apples' gives (1700000000000, 'Apples'); 'Apples' with no separator
        // gives (0, 'Apples').
        return if(splitIdx < 0) 0L to value else run {
            val dateString = value.substring(0, splitIdx)
            val term = if (splitIdx >= value.length) "" else value.substring(splitIdx + 1)

            return try {
                dateString.toLong() to term
            } catch (e: NumberFormatException) {
                0L to term
            }
        }
    }

    internal fun buildValue(term: String): String {
        // The timestamp goes first so splitValue can split at the first '|' and keep the rest,
        // even a '|', as the term.
        return OffsetDateTime.now().utcEpochMillis().toString() + "|" + term
    }
}
