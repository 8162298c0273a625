/*
 * Supplies the SyncPolicy binding by resolving ListItemsSource and converting it with the
 * toSyncPolicy extension.
 */
package app.di5

import listitems.ListItemsSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.productlist.sync.SyncPolicy
import app.productlist.sync.toSyncPolicy

internal val CartServiceDefinition: Scope.(ParametersHolder) -> SyncPolicy = {
    get<ListItemsSource>().toSyncPolicy()
}
