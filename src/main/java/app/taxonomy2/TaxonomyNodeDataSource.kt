package app.taxonomy2

import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.taxonomy.TaxonomySelection
import io.reactivex.Observable
import io.reactivex.Single
import taxonomy.TaxonomyNode

/**
 * Data source for the taxonomy nodes selected by the user.
 */
interface TaxonomyNodeDataSource {
  /**
   * Each data source is bound to one taxonomyId, which is why fetchNodes and storeNodes take none.
   */
  companion object TaxonomyNodeDataSourceFactory {
    fun createDataSource(
        taxonomyId: String,
        sessionInfoDataSource: SessionSource,
        userSessionContextDataSource: UserSessionDataSource,
        taxonomyDataSource: TaxonomyDataSource
    ): TaxonomyNodeDataSource {
      // Selections are read from the user session context and node data from the given taxonomy
      // data source.
      return TaxonomySelectionRepository(
          taxonomyId, sessionInfoDataSource, userSessionContextDataSource, taxonomyDataSource
      )
    }
  }

  /**
   * Clears stored taxonomy nodes.
   */
  fun clearNodes(user: String, taxonomyId: String, chainId: String, taxonomyNodeType: String)

  /**
   * Retrieves taxonomy nodes for the corresponding taxonomy ID and chain ID.
   */
  fun fetchNodes(userId: String, chainId: String, taxonomyNodeType: String): Single<TaxonomyNode>

  /**
   * An observable that provides selection changes stemming from user or other interactions.
   */
  fun observeSelections(taxonomyNodeType: String): Observable<TaxonomySelection.SelectionChange>

  /**
   * Stores the taxonomy nodes for the corresponding taxonomy ID and chain ID.
   */
  fun storeNodes(userId: String, chainId: String, treeNode: TaxonomyNode)
}
