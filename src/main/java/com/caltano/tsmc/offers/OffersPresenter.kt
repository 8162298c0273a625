/*
 * Presents the offers screen as a PresenterViewModel that also implements Renderer by forwarding
 * each call to the renderer it was constructed with. Events come out through observe, which
 * exposes the base class's state stream. Its only logic of its own is in showOffersByCategory,
 * where an initialized flag makes every call after the first also send the taxonomy nodes with
 * defaultSelection.
 */
package com.caltano.tsmc.offers

import io.reactivex.Observable
import app.offers5.AvailableTaxonomyNodes
import app.store.presentation.PresenterViewModel
import taxonomy.TaxonomyNode

internal class OffersPresenter(
    collector: TsmcOffersContract.OffersView,
    presenter: TsmcOffersContract.Renderer
) : PresenterViewModel<TsmcOffersContract.Event, TsmcOffersContract.Renderer,
        TsmcOffersContract.OffersView>(collector, presenter), TsmcOffersContract.Renderer {

    /**
     * The same object handed to the base class as its presenter; calls in this class go straight
     * to it.
     */
    private val renderer : TsmcOffersContract.Renderer = presenter
    override fun clear() {
    }

    override fun showOffersByCategory(
        adsSiteId: String,
        adsNetworkId: String,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        screenName: String
    ) {
        // On repeat calls the taxonomy nodes are shown again before the offers.
        if (initialized) {
            // defaultSelection is passed through as it stands, so it reaches the renderer as null
            // if it was never assigned.
            renderer.showTaxonomyNodes(defaultSelectedOffersTaxonomyNode, defaultSelection)
        }

        // Set after the check, so the first call skips the taxonomy step and every later call
        // performs it.
        initialized = true
        renderer.showOffersByCategory(
            adsSiteId, adsNetworkId, defaultSelectedOffersTaxonomyNode, screenName
        )
    }

    override fun showOfferDetailsById(offerId: String, categoryId: String) {
        renderer.showOfferDetailsById(offerId, categoryId)
    }

    override fun showOfferDetails(
        offerId: String,
        requestedWalletStateId: Int,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        screenName: String
    ) {
        renderer.showOfferDetails(
            offerId,
            requestedWalletStateId,
            defaultSelectedOffersTaxonomyNode,
            screenName
        )
    }

    override fun searchOffers(
        adsSiteId: String,
        adsNetworkId: String,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode
    ) {
        renderer.searchOffers(adsSiteId, adsNetworkId, defaultSelectedOffersTaxonomyNode)
    }

    override fun showTaxonomyNodes(
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        availableTaxonomyNodes: AvailableTaxonomyNodes?
    ) {
        renderer.showTaxonomyNodes(defaultSelectedOffersTaxonomyNode, availableTaxonomyNodes)
    }

    override fun selectTaxonomyNode(defaultSelectedOffersTaxonomyNode: TaxonomyNode) {
        renderer.selectTaxonomyNode(defaultSelectedOffersTaxonomyNode)
    }

    override fun clearSearch() {
        renderer.clearSearch()
    }

    override fun showCategory(taxonomyNode: TaxonomyNode) {
        renderer.showCategory(taxonomyNode)
    }

    override fun observe(): Observable<TsmcOffersContract.Event> {
        return observeStates()
    }

    /**
     * Read only by showOffersByCategory in this class; callers assign it from outside.
     */
    var defaultSelection: AvailableTaxonomyNodes? = null
    var selectedCategory: TsmcOffersContract.Contents? = null
    var selectedNode: TaxonomyNode? = null
    var adsSiteId: String? = null
    var adsNetworkId: String? = null
    private var initialized = false
}
