/*
 * Implements the taxonomy interactor as a thin pass-through with no state of its own. Session
 * calls go to the delegate given at construction. Taxonomy and menu-info loads go to the taxonomy
 * data source. Reads, writes, observation and clearing of node selections go to the node data
 * source. Any caching or ordering is therefore decided by those sources and by the caching
 * strategy the caller passes.
 */
package taxonomy.menu

import app.data.CachingStrategy
import app.session5.SessionInteractor
import app.taxonomy.TaxonomySelection
import app.taxonomy2.TaxonomyDataSource
import app.taxonomy2.TaxonomyNodeDataSource
import io.reactivex.Observable
import io.reactivex.Single
import taxonomy.Taxonomy
import taxonomy.TaxonomyMenuInfo
import taxonomy.TaxonomyNode

/**
 * Kotlin class delegation forwards each SessionInteractor member not overridden here, such as
 * getCurrentSession, to baseInteractorDelegate.
 */
internal class TaxonomyInteractorImpl(baseInteractorDelegate: SessionInteractor,
                                      private val taxonomyDataSource: TaxonomyDataSource,
                                      private val taxonomyNodeSelectionDataSource: TaxonomyNodeDataSource) : TaxonomyInteractor, SessionInteractor by baseInteractorDelegate {
    override fun fetchSelectedTaxonomyNode(userId: String, chainId: String, taxonomyNodeType: String): Single<TaxonomyNode> {
        return taxonomyNodeSelectionDataSource.fetchNodes(userId, chainId, taxonomyNodeType)
    }

    override fun fetchOfferDetails(userId: String, chainId: String, taxonomyId: String, cachingStrategy: CachingStrategy): Single<Taxonomy> {
        return taxonomyDataSource.fetchTaxonomy(userId, chainId, taxonomyId, cachingStrategy)
    }

    override fun getTaxonomyMenuInfo(userId: String, chainId: String, taxonomyId: String, taxonomyNodeId: String, siteId: String, networkId: String, cachingStrategy: CachingStrategy, screenName: String): Single<TaxonomyMenuInfo> {
        // Named arguments bind each value by name, so a change in parameter order on either side
        // cannot silently swap the many string ids.
        return taxonomyDataSource.fetchTaxonomyMenuInfo(
                userId = userId,
                chainId = chainId,
                taxonomyId = taxonomyId,
                taxonomyNodeId = taxonomyNodeId,
                siteId = siteId,
                networkId = networkId,
                screenName = screenName,
                cachingStrategy = cachingStrategy
        )
    }

    override fun observeOffers(taxonomyNodeType: String): Observable<TaxonomySelection.SelectionChange> {
        return taxonomyNodeSelectionDataSource.observeSelections(taxonomyNodeType)
    }

    override fun saveTaxonomyNode(userId: String, chainId: String, node: TaxonomyNode) {
        taxonomyNodeSelectionDataSource.storeNodes(userId, chainId, node)
    }

    override fun trackOfferRedemption(userId: String, chainId: String, taxonomyNodeType: String, taxonomyNodeId: String) {
        // Recording a redemption means clearing the stored selection for this node type and node
        // id in the node data source.
        taxonomyNodeSelectionDataSource.clearNodes(userId, chainId, taxonomyNodeType, taxonomyNodeId)
    }

}
