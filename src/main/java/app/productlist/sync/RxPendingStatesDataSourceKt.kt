/*
 * Exposes a PendingSyncStore through the Rx pending-states data source interface.
 */
package app.productlist.sync

import listitems.PendingSyncStore

fun PendingSyncStore.asPendingStatesDataSource() : ListProductsConsistencyPendingStatesDataSource = WrappedCoroutinesListProductsConsistencyPendingStatesDataSource(this)
