package app.db

import app.data.UserSessionContext

/**
 * These public accessors expose the private key strings, so callers read each key through one
 * place.
 */
fun UserSessionContext.Factory.getListSettingsInitiatedKey() =
  listSettingsInitiatedKey()

fun UserSessionContext.Factory.getStagedListSearchTermKey() =
  stagedListSearchTermKey()

private fun UserSessionContext.Factory.listSettingsInitiatedKey() =
  "com.caltano.feature.list.data.KEY_LIST_SETTINGS_INITIATED"

private fun UserSessionContext.Factory.stagedListSearchTermKey() =
  "com.caltano.feature.list.data.KEY_STAGED_LIST_SEARCH_TERM"

/**
 * Calls setStagedSearchTerm, not clearStagedSearchTerm; the two stay separate repository
 * operations.
 */
fun ListSettingsRepository.resetStagedSearchTerm(
  userId: String,
) {
  setStagedSearchTerm(userId = userId, stagedSearchTerm = "")
}
