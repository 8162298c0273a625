/*
 * Stands between the home screen and its presenter. The PresenterViewModel base receives the
 * reducer and the presenter, and observe() exposes the merged state stream that the base builds.
 * Each HomeView action is forwarded to the presenter unchanged. loadCategoryAds is the one
 * exception, gated by the preload flag.
 */
package com.caltano.tsmc.home

import app.offers4.Offer
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import taxonomy.TaxonomyNode

class HomeViewDelegate(collector: HomeContract.HomeReducer,
                       presenter: HomeContract.HomeView) :
        HomeContract.HomeView,
        PresenterViewModel<HomeContract.Event,
                HomeContract.HomeView, HomeContract.HomeReducer>(collector, presenter) {

    /**
     * Holds the presenter reference that all the forwarding methods below call.
     */
    private val presenter2: HomeContract.HomeView = presenter

    /**
     * Returns observeStates() from PresenterViewModel, the stream built from the reducer and
     * presenter passed to the constructor.
     */
    override fun observe(): Observable<HomeContract.Event> = observeStates()

    /**
     * The body is empty, so calling clear() on the delegate never reaches the presenter.
     */
    override fun clear() {
    }

    var categoryInfo: HomeContract.CategoryData? = null

    override fun loadCategoryAds(
            adsSiteId: String,
            adsNetworkId: String,
            categoryId: String,
            screenName: String,
            allowedToShowHeroAd: Boolean,
            categoryPreviewHeroAdPosition: String) {
        // Category ads are requested only once per delegate
        if (preload) {
            return
        }
        // The flag is set before the presenter call, so later calls are dropped even if that call
        // throws.
        preload = true
        presenter2.loadCategoryAds(
                adsSiteId,
                adsNetworkId,
                categoryId,
                screenName,
                allowedToShowHeroAd,
                categoryPreviewHeroAdPosition)
    }

    override fun openMenu() {
        presenter2.openMenu()
    }

    override fun openOfferDetail(offerId: String, categoryId: String, screenName: String) {
        presenter2.openOfferDetail(offerId, categoryId, screenName)
    }

    override fun openStoreSelector() {
        presenter2.openStoreSelector()
    }

    override fun selectTaxonomyNode(taxonomyNode: TaxonomyNode) {
        presenter2.selectTaxonomyNode(taxonomyNode)
    }

    /**
     * Starts false. It is declared after its first use, yet it is still initialized at
     * construction, before any method can run.
     */
    private var preload: Boolean = false

    override fun refreshOffers() {
        presenter2.refreshOffers()
    }

    override fun refreshStores() {
        presenter2.refreshStores()
    }

    /**
     * Unlike loadCategoryAds, every call is forwarded, with no flag check.
     */
    override fun showCategoryAds(
            adsSiteId: String,
            adsNetworkId: String,
            categoryId: String,
            screenName: String,
            allowedToShowHeroAd: Boolean,
            categoryPreviewHeroAdPosition: String) {
        presenter2.showCategoryAds(
                adsSiteId,
                adsNetworkId,
                categoryId,
                screenName,
                allowedToShowHeroAd,
                categoryPreviewHeroAdPosition)
    }

    override fun showOfferInfo(offerId: String, offer: Offer?) {
        presenter2.showOfferInfo(offerId, offer)
    }
}
