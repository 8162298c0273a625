/*
 * Supplies the pending-states source that ProductListSyncDefinition resolves, by adapting the
 * PendingSyncStore binding through asPendingStatesDataSource.
 */
package app.di5

import app.productlist.sync.ListProductsConsistencyPendingStatesDataSource
import app.productlist.sync.asPendingStatesDataSource
import listitems.PendingSyncStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val StoreCoordinatorDefinition: Scope.(ParametersHolder) -> ListProductsConsistencyPendingStatesDataSource = {
    get<PendingSyncStore>().asPendingStatesDataSource()
}
