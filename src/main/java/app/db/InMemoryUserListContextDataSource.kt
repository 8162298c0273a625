/*
 * Keeps each user's list settings as attributes of the stored session context and turns changes to
 * them into list settings events. The setters write or remove the staged search term and the
 * initiated flag through the backing source. Two collectors started in init watch
 * backing.observe() and emit StagedSearchTermChange or ListSettingsInitiated into one shared flow,
 * which observeSettings exposes read-only.
 */
package app.db

import app.data.UserSessionContext
import app.data.UserSessionContextDataSource
import app.data.removeIgnoringResult
import app.data.upsertIgnoringResult
import app.db.ListSettingsRepository.SettingsChange
import app.db.ListSettingsRepository.ListSettingsInitiated
import app.db.ListSettingsRepository.StagedSearchTermChange
import app.uri.getAttributeOr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class InMemoryUserListContextDataSource(
    private val backing: UserSessionContextDataSource
) : ListSettingsRepository {
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * With no replay and no buffer, an event emitted while nobody collects is dropped, and a late
     * subscriber sees no earlier settings.
     */
    private val events = MutableSharedFlow<SettingsChange>()

    init {
        // Re-emit changes of the stored session context as list settings events.
        backing.observe()
            .filter { it.isChanged(UserSessionContext.getStagedListSearchTermKey()) }
            .map {
                // A removed term is reported with the fallback value rather than null.
                StagedSearchTermChange(
                    userId = it.userId,
                    stagedSearchTerm = it.current.getAttributeOr(UserSessionContext.getStagedListSearchTermKey(), "")
                )
            }
            .onEach { events.emit(it) }
            .launchIn(scope)

        backing.observe()
            .filter {
                // Removing the flag is filtered out, so only setting it emits
                // ListSettingsInitiated.
                it.isChanged(UserSessionContext.getListSettingsInitiatedKey())
                    && !it.wasRemoved(UserSessionContext.getListSettingsInitiatedKey())
            }
            .map { ListSettingsInitiated(it.userId) }
            .onEach { events.emit(it) }
            .launchIn(scope)
    }

    override fun setSettingsInitiated(userId: String) {
        backing.upsertIgnoringResult(userId, UserSessionContext.getListSettingsInitiatedKey(), true)
    }
    override fun setStagedSearchTerm(userId: String, stagedQuery: String) {
        backing.upsertIgnoringResult(userId, UserSessionContext.getStagedListSearchTermKey(), stagedQuery)
    }
    override fun observeSettings(): SharedFlow<SettingsChange> {
        return events.asSharedFlow()
    }

    override fun clearStagedSearchTerm(userId: String) {
        backing.removeIgnoringResult(userId, UserSessionContext.getStagedListSearchTermKey())
    }
}
