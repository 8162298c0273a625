/*
 * Declares the ObroTor screen's interactor contract, which combines session access with
 * ObroTor.Interactor and adds two writes of the stored flyer selection. The Factory returns the
 * implementation, wired to the store, flyer and session data sources.
 */
package obrotor

import app.flyer2.FlyerInfoDataSource
import app.flyer2.FlyerStoreDataSource
import app.rx.ShareSheetPlatformPolicy
import app.rx.UserSessionDataSource
import app.session5.SessionInteractor

interface ObroTorInteractor :
        SessionInteractor,
        ObroTor.Interactor {

    /**
     * The implementation stores id as a flyer publication id under the session's selected-flyer
     * key.
     */
    fun saveSortOption(userId: String, id: String)

    fun saveAuthTokens(userId: String, name: String)

    /**
     * create builds ObroTorInteractorImpl, whose construction resets the share sheet policy.
     */
    companion object Factory {
        fun create(
                baseInteractor: SessionInteractor,
                flyerStoreDataSource: FlyerStoreDataSource,
                flyerDataSource: FlyerInfoDataSource,
                userSessionContextDataSource: UserSessionDataSource,
                shareSheetPlatformPolicy: ShareSheetPlatformPolicy
        ): ObroTorInteractor = ObroTorInteractorImpl(
                baseInteractor,
                flyerStoreDataSource,
                flyerDataSource,
                userSessionContextDataSource,
                shareSheetPlatformPolicy
        )
    }

}
