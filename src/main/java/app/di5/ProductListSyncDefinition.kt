/*
 * Assembles ProductSync from the user session, the shopping list source, the pending-state source,
 * the sync policy, the change repository and the session source, plus a per-item sync function.
 * That function is looked up by the qualifier productListItemSyncSingle rather than by type alone;
 * it takes two strings, an optional Int and a set of pending states and returns a Single of a sync
 * result.
 */
package app.di5

import app.data.UserSessionContext2
import app.product2.ChangeRepository
import app.productlist.sync.ListProductsConsistencyPendingStatesDataSource
import app.productlist.sync.SyncPolicy
import app.productlist.sync.create
import app.rx.SessionSource
import io.reactivex.Single
import listitems.ProductSync
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import data.ShoppingListDataSource

/**
 * The qualified lookup must match the name the Function4 binding is registered under; if it
 * doesn't, resolution fails when ProductSync is first requested.
 */
internal val ProductListSyncDefinition: Scope.(ParametersHolder) -> ProductSync = {
    // dependencies are resolved in this order, then passed in the parameter order of createProductSync
    val userSession = get<UserSessionContext2>()
    val shoppingListDataSource = get<ShoppingListDataSource>()
    val pendingStatesDataSource = get<ListProductsConsistencyPendingStatesDataSource>()
    val policy = get<SyncPolicy>()
    val changeRepository = get<ChangeRepository>()
    val sessionSource = get<SessionSource>()
    ProductSync.create(
        userSession,
        sessionSource,
        policy,
        changeRepository,
        shoppingListDataSource,
        pendingStatesDataSource,
        get<Function4<String, String, Int?, Set<ProductSync.PendingState>, Single<ProductSync.SyncResult>>>(
            named("productListItemSyncSingle"))
    )
}
