/*
 * Gathers the taxonomy, ads, offers, claimed-offers, session, offer-screen, redeemed-offers,
 * scanner and sort interfaces into one interactor type, and adds chain lookup and store and
 * search-history operations.
 */
package app.core

import ads.api.AdsApi
import app.data.CachingStrategy
import app.offers4.Offer
import app.session5.ScannerView
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import taxonomy.menu.TaxonomyInteractor

interface OfferScreen : TaxonomyInteractor, AdsApi, OffersInteractor, ClaimedOffersDataSource, SessionInteractor, OfferContract.Interactor, RedeemedOffers.Interactor, ScannerView.ScannerInteractor, OffersSortInteractor {
    /**
     * Redeclaring these three signatures lets one implementation satisfy each inherited interface
     * that declares them.
     */
    override fun fetchOffer(userId: String, chainId: String, offerId: String, cachingStrategy: CachingStrategy): Single<Offer>
    override fun fetchOfferList(userId: String, chainId: String, sortDimension: String?): Observable<Offer>
    override fun fetchClaimedOffers(userId: String, chainId: String, sortDimension: String?, categoryId: String?): Observable<Offer>
    fun getChainId(userId: String): Single<String>
    fun removeFavoriteStore(storeId: String)
    fun removeStore(storeId: String)
    fun saveLastSearch(shopperId: String, storeId: String)
    fun removeSearchHistory(shopperId: String)
    fun removeSavedStore(storeId: String)
    fun saveSearchHistory(shopperId: String, storeId: String)
    fun saveBirthDate(shopperId: String, storeId: String)
}
