/*
 * Keeps the latest product scan result per user in the user session store, under one fixed key.
 * Saving wraps the result, together with its user, chain and store, into a StoreProductChange.
 * Fetching reads that wrapper back and returns only its current HeroAdSet. The change stream
 * re-emits wrappers written for the current session's user.
 */
package app.products

import app.data.getValueOrDefault
import app.product2.StoreProductRepository
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.rx.enrichWithSource
import app.rx.extractSession
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import model2.HeroAdSet

class ProductScanRepository(
    private val userSessionContextDataSource: UserSessionDataSource,
    private val sessionInfoDataSource: SessionSource
): StoreProductRepository {

    override fun fetchStoreProduct(
        userId: String,
        chainId: String,
        storeId: Int?
    ): Single<HeroAdSet> =
        userSessionContextDataSource.extractSession(userId) {
            // The stored value is cast without a check, so anything other than a
            // StoreProductChange stored under this key throws ClassCastException here.
            it.getValueOrDefault<Any>(PRODUCT_SCAN_RESULTS_KEY) as StoreProductRepository.StoreProductChange
        }.map { it.current }

    override fun saveStoreProduct(
        userId: String,
        chainId: String,
        storeId: Int?,
        result: HeroAdSet
    ): Completable = userSessionContextDataSource.upsertData(
        userId = userId,
        key = PRODUCT_SCAN_RESULTS_KEY,
        value = StoreProductRepository.StoreProductChange(
            userId,
            chainId,
            storeId,
            result
        )
    )

    /**
     * Each session update is paired with the current user session, and only updates that match
     * that user, changed this key and did not remove it get through. Deletions and other users'
     * writes never reach subscribers.
     */
    override fun observeStoreProductChanges(): Observable<StoreProductRepository.StoreProductChange> =
        userSessionContextDataSource.observeChanges()
            .enrichWithSource(sessionInfoDataSource.currentUser())
            .filter { (session, update) ->
                update.userId == session.userId &&
                        update.isChanged(PRODUCT_SCAN_RESULTS_KEY) &&
                        !update.wasRemoved(PRODUCT_SCAN_RESULTS_KEY)
            }
            .map {
                it.second.current.getValueOrDefault<Any>(PRODUCT_SCAN_RESULTS_KEY) as StoreProductRepository.StoreProductChange
            }

    companion object {
        private const val PRODUCT_SCAN_RESULTS_KEY = "com.caltano.feature.products.app.rx.data.PRODUCT_SCAN_RESULTS_KEY"
    }
}
