/*
 * Publishes category info updates through an in-memory PublishSubject. publishCategoryInfo
 * converts the feed and pushes it, and observeUpdates returns that same subject.
 */
package app.product2

import app.products2.MerchandizedProductCategoryInfoUpdate
import app.products2.toMerchandizedProductCategoryInfoUpdate
import io.reactivex.Completable
import io.reactivex.Observable
import model2.ProductFeed
import io.reactivex.subjects.PublishSubject

class RxMerchandizedCategoryInfoRepository : MerchandizedCategoryInfoRepository {
    /**
     * A PublishSubject keeps no history, so subscribers see only updates published after they
     * subscribe.
     */
    private val updates = PublishSubject.create<MerchandizedProductCategoryInfoUpdate>()

    override fun observeUpdates(): Observable<MerchandizedProductCategoryInfoUpdate> = updates

    /**
     * The conversion and push happen on each subscription to the returned Completable. Without a
     * subscriber, nothing is published.
     */
    override fun publishCategoryInfo(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
        value: ProductFeed,
    ): Completable = Completable.fromAction {
        updates.onNext(
            value.toMerchandizedProductCategoryInfoUpdate(
                userId, chainId, taxonomyNodeId
            )
        )
    }
}
