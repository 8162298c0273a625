package app.taxonomy2

import app.data.MissingDataException
import app.data.UserSessionContext
import app.rx.UserSessionDataSource
import app.rx.extractSession
import app.taxonomy.TaxonomySelection
import io.reactivex.Single
import io.reactivex.SingleSource
import rx.toError

/**
 * Returns a [Single] of the [TaxonomySelection] stored for [chainId] and [taxonomyNodeType], or an error
 * if there is no such selection.
 *
 * @see [getSelectionMap].
 */
internal fun UserSessionDataSource.getNodeSelection(
    userId: String,
    chainId: String,
    taxonomyNodeType: String
): Single<TaxonomySelection> {
  // Emits an error, not an empty value, when the user has no selection for this chain and node
  // type.
  return getSelectionsByUser(userId)
      .flatMap { map -> selectionOrError(chainId, taxonomyNodeType, map) }
}

private fun selectionOrError(
    chainId: String,
    taxonomyNodeType: String,
    map: Map<String, TaxonomySelection>
): SingleSource<TaxonomySelection> {
  // Must use the same key format as findSelection, or selections written through one are never
  // found through the other.
  val selectionKey = selectionKey(chainId, taxonomyNodeType)
  // A missing key becomes a MissingDataException error in the Single.
  return map[selectionKey]?.let { Single.just(it) }
      ?: MissingDataException("no such selection: $selectionKey").toError()
}

/**
 * Returns a [Single] of the [Map<String, TaxonomySelection>] stored in the session of the given user.
 */
internal fun UserSessionDataSource.getSelectionsByUser(
        userId: String
    ): Single<Map<String, TaxonomySelection>> {
  // The map is read from the given user's session context; a missing map arrives as empty.
  return this.extractSession(userId, UserSessionContext::getSelectionMap)
}
