package app.taxonomy2

import app.data.UserSessionContext
import app.data.getValueOrDefault
import app.taxonomy.TaxonomySelection

/** Returns the map of all saved selections stored in the selected user's session. */
internal fun UserSessionContext.getSelectionMap(): Map<String, TaxonomySelection> {
  // A missing value becomes an empty map. This key string must match the one the map is written
  // under.
  return this.getValueOrDefault<Map<String, TaxonomySelection>>(
      "com.caltano.framework.taxonomy.TAXONOMY_NODE_SELECTION_MAP").orEmpty()
}

/**
 * Returns the [TaxonomySelection] associated to the given key within the selected user's
 * [UserSessionContext].
 */
internal fun UserSessionContext.findSelection(
        chainId: String,
        taxonomyNodeType: String
    ): TaxonomySelection? {
  val selectionKey = selectionKey(chainId, taxonomyNodeType)
  return getSelectionMap()[selectionKey]
}

/** Returns the identifier used to find selections */
internal fun selectionKey(chainId: String, taxonomyNodeType: String): String {
  // For chain "c1" and node type "aisle" the key is "c1:aisle".
  return "$chainId:$taxonomyNodeType"
}
