/*
 * Contract for per-user list settings. Callers mark settings as initiated and set or clear a
 * staged search term. Observers receive each change as a SettingsChange that carries the userId.
 * The factory wraps a UserSessionContextDataSource in InMemoryUserListContextDataSource.
 */
package app.db

import app.data.UserSessionContextDataSource
import kotlinx.coroutines.flow.SharedFlow

interface ListSettingsRepository {
  /**
   * The single backing string is returned as userId, so this change carries nothing but the user
   * id.
   */
  @JvmInline
  value class ListSettingsInitiated(val backing: String) : SettingsChange {
    override val userId: String
      get() {
        return backing
      }
  }

  data class StagedSearchTermChange(
    override val userId: String,
    val stagedSearchTerm: String,
  ) : SettingsChange

  sealed interface SettingsChange {
    val userId: String
  }

  fun setSettingsInitiated(userId: String)

  fun observeSettings(): SharedFlow<SettingsChange>

  fun setStagedSearchTerm(
    userId: String,
    stagedSearchTerm: String,
  )

  fun clearStagedSearchTerm(userId: String)

  companion object Factory {
    fun create(userSessionContextDataSource: UserSessionContextDataSource): ListSettingsRepository {
      return InMemoryUserListContextDataSource(userSessionContextDataSource)
    }
  }
}
