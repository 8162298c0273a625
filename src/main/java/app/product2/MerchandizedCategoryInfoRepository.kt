/*
 * Declares a repository that publishes merchandized category info for a user, chain and taxonomy
 * node, and lets callers observe the resulting updates. Factory.create returns the subject-backed
 * implementation.
 */
package app.product2

import app.products2.MerchandizedProductCategoryInfoUpdate
import io.reactivex.Completable
import io.reactivex.Observable
import model2.ProductFeed

interface MerchandizedCategoryInfoRepository {
    fun observeUpdates(): Observable<MerchandizedProductCategoryInfoUpdate>

    fun publishCategoryInfo(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
        value: ProductFeed,
    ): Completable

    companion object Factory {
        fun create(): MerchandizedCategoryInfoRepository = RxMerchandizedCategoryInfoRepository()
    }
}
