package app.account3

import app.offers2.TalroTorDataSource
import io.reactivex.Single
import listitems.ListItemsState
import listitems.ProductSync
import rx.toObservable
import shoppinglist.data.buildDefaultRequest

/**
 * Returns a function that syncs a set of pending product states against one multi-product fetch.
 * Each call first copies every state with the price and tag sync flags cleared. It then requests
 * all product ids at once and turns each state into a full update when the product is found, or a
 * failed update otherwise. It returns a SyncResult keyed by product id.
 */
fun ProductSync.ProductSyncFactory.createPendingUpdater(
        talroTorBridgeDataSource: TalroTorDataSource):
        (userId: String, chainId: String, storeNumber: Int?, pendingStates: Set<ProductSync.PendingState>) -> Single<ProductSync.SyncResult> {

    return { userId, chainId, storeNumber, pendingStates ->
        val updatedPendingItems = pendingStates.map {
            it.copy(priceNeedsSync = false, tagsNeedSync = false)
        }

        // An empty list is passed as the request context.
        val spendThresholds = emptyList<Pair<String, String>>()
        val productIdsRaw = updatedPendingItems.map { it.productId }
        val productIds = productIdsRaw.toTypedArray()

        talroTorBridgeDataSource
                .fetchMultipleProductsWithOffers(
                        userId = userId,
                        storeNumber = storeNumber,
                        requestContext = spendThresholds,
                        productIds = *productIds)
                .flatMap { productRepository ->

                    updatedPendingItems.toObservable().flatMapSingle { pendingState ->
                        val product = productRepository.findProduct(pendingState.productId)

                        // A missing product still yields an entry (a failed update), so every
                        // pending state is represented.
                        val updateOperation = when {
                            product != null ->
                                ProductSync.FullProductListItemUpdate(pendingState, product, ListItemsState.buildDefaultRequest())
                            else ->
                                ProductSync.FailedProductListItemUpdate(pendingState)
                        }
                        Single.just(updateOperation)

                    }.toList()
                }.map { allUpdates ->

                    val updatesById = allUpdates.associateBy { it.productId }

                    // associateBy keeps one update per product id; if two states share an id, only
                    // one survives.
                    ProductSync.SyncResult(userId, chainId, storeNumber, updatesById)

                }
    }
}
