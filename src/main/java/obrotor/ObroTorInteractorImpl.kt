/*
 * Implements the ObroTor interactor as a thin adapter. Session members are delegated to the base
 * interactor, and flyer and store reads go straight to their data sources. The stored flyer
 * selection is written, read and removed through the UserSessionDataSource extensions. It keeps no
 * state beyond the injected sources.
 */
package obrotor

import app.data.CachingStrategy
import app.flyer.common.Product
import app.flyer2.FlyerInfoDataSource
import app.flyer2.FlyerStoreDataSource
import app.flyer2.fetchFlyerInfoAsObservable
import app.model.DatedRecord
import app.model.StoreSummary
import app.rx.ShareSheetPlatformPolicy
import app.rx.UserSessionDataSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single

class ObroTorInteractorImpl(
        baseInteractor: SessionInteractor,
        private val flyerStoreDataSource: FlyerStoreDataSource,
        private val flyerDataSource: FlyerInfoDataSource,
        private val userSessionContextDataSource: UserSessionDataSource,
        private val shareSheetPlatformPolicy: ShareSheetPlatformPolicy
) : ObroTorInteractor,
        SessionInteractor by baseInteractor {

    init {
        shareSheetPlatformPolicy.reset()
    }

    /**
     * Both save methods write the same selected-flyer key, one as a publication id and one as a
     * name; the presenter matches either kind.
     */
    override fun saveSortOption(userId: String, id: String) {
        userSessionContextDataSource.addFlyerFavorite(userId, id)
    }

    override fun saveAuthTokens(userId: String, name: String) {
        userSessionContextDataSource.addStoreFavorite(userId, name)
    }

    override fun fetchFlyerStore(userId: String): Single<StoreSummary> =
      flyerStoreDataSource.fetchFlyerStore(userId)

    override fun fetchFlyers(
            locationCode: String,
            locale: String,
            cachingStrategy: CachingStrategy
    ): Observable<DatedRecord> =
            flyerDataSource.fetchFlyerInfoAsObservable(locationCode, locale, cachingStrategy)

    /**
     * Clears the selected-flyer key. The presenter calls this right after a successful read, so a
     * stored selection is used once.
     */
    override fun removeFavorites(userId: String) =
            userSessionContextDataSource.removeFavorites(userId)

    override fun fetchSelectedFlyer(userId: String): Single<Product> =
      userSessionContextDataSource.fetchSelectedFlyer(userId)

}
