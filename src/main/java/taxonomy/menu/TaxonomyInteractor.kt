/*
 * Declares the interactor contract used by the taxonomy menu and its callers. On top of the menu
 * interactor and session operations, it adds lookup of the selected node, observation of selection
 * changes and redemption tracking. A factory returns the module-internal implementation.
 */
package taxonomy.menu

import app.session5.SessionInteractor
import app.taxonomy.TaxonomySelection
import app.taxonomy2.TaxonomyDataSource
import app.taxonomy2.TaxonomyNodeDataSource
import io.reactivex.Observable
import io.reactivex.Single
import taxonomy.TaxonomyNode

interface TaxonomyInteractor : TaxonomyMenu.TaxonomyMenuInteractor, SessionInteractor {

    companion object TaxonomyInteractorFactory {
        /**
         * Callers outside the module only ever see the interface, because the returned class is
         * internal.
         */
        fun create(baseInteractorDelegate: SessionInteractor, taxonomyDataSource: TaxonomyDataSource,
                   taxonomyNodeSelectionDataSource : TaxonomyNodeDataSource): TaxonomyInteractor {
            return TaxonomyInteractorImpl(baseInteractorDelegate = baseInteractorDelegate, taxonomyDataSource = taxonomyDataSource,
                taxonomyNodeSelectionDataSource = taxonomyNodeSelectionDataSource
            )
        }
    }

    fun fetchSelectedTaxonomyNode(userId: String, chainId: String, taxonomyNodeType: String): Single<TaxonomyNode>

    fun observeOffers(taxonomyNodeType: String): Observable<TaxonomySelection.SelectionChange>

    fun trackOfferRedemption(userId: String, chainId: String, taxonomyNodeType: String, taxonomyNodeId: String)
}
