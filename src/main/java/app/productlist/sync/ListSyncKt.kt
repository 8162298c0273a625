/*
 * Exposes a factory extension that returns a ProductListSyncer as the ProductSync implementation.
 */
package app.productlist.sync

import app.data.UserSessionContext2
import app.product2.ChangeRepository
import app.rx.SessionSource
import data.ShoppingListDataSource
import io.reactivex.Single
import listitems.ProductSync
import listitems.ProductSync.PendingState

/**
 * Arguments are passed through in the same order; the sync function takes a user id, a chain id,
 * an optional store number and the pending states to sync.
 */
fun ProductSync.ProductSyncFactory.create(
    base64: UserSessionContext2,
    sessionInfoDataSource: SessionSource,
    policy: SyncPolicy,
    productSelectedStoreIdDataSource: ChangeRepository,
    listCache: ShoppingListDataSource,
    pendingListProductsDataSource: ListProductsConsistencyPendingStatesDataSource,
    productListItemSyncSingle: (
        String,
        String,
        Int?,
        Set<PendingState>
    ) -> Single<ProductSync.SyncResult>
): ProductSync = ProductListSyncer(
    base64,
    sessionInfoDataSource,
    policy,
    productSelectedStoreIdDataSource,
    listCache,
    pendingListProductsDataSource,
    productListItemSyncSingle
)
