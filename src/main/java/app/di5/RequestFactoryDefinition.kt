/*
 * Provides the four-argument pending-state sync function of the exact type
 * ProductListSyncDefinition requests, built by ProductSync.createPendingUpdater from one
 * dependency.
 */
package app.di5

import app.account3.createPendingUpdater
import io.reactivex.Single
import listitems.ProductSync
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val RequestFactoryDefinition: Scope.(ParametersHolder) -> Function4<String, String, Int?, Set<ProductSync.PendingState>, Single<ProductSync.SyncResult>> = {
    ProductSync.createPendingUpdater(get())
}
