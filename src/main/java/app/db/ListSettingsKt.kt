/*
 * Extensions on UserSessionContext.Companion. Public getters return two fixed key strings through
 * private helpers. A helper on ListSettingsRepository resets a user's staged search term by
 * writing an empty string.
 */
package app.db

import app.data.UserSessionContext

fun UserSessionContext.Companion.getListSettingsInitiatedKey() =
  listSettingsInitiatedKey()

fun UserSessionContext.Companion.getStagedListSearchTermKey() =
  stagedListSearchTermKey()

private fun UserSessionContext.Companion.listSettingsInitiatedKey() =
  "com.caltano.feature.list.data.KEY_LIST_SETTINGS_INITIATED"

private fun UserSessionContext.Companion.stagedListSearchTermKey() =
  "com.caltano.feature.list.data.KEY_STAGED_LIST_SEARCH_TERM"

fun ListSettingsRepository.resetStagedSearchTerm(
  userId: String,
) {
  setStagedSearchTerm(userId = userId, stagedSearchTerm = "")
}
