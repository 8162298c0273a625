/*
 * Passes staging and clearing of a user's search term straight to ListSettingsRepository,
 * synchronously, and holds nothing but that repository.
 */
package data

import app.db.ListSettingsRepository

@JvmInline
internal value class WrappedCoroutinesUserListSearchContextDataSource(
        private val backing: ListSettingsRepository) : SearchContextDataSource {

    override fun clearStagedQuery(userId: String) {
        backing.clearStagedSearchTerm(userId)
    }

    override fun stageQuery(userId: String, stagedQuery: String) {
        backing.setStagedSearchTerm(userId, stagedQuery)
    }

}
