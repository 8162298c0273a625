/*
 * Adapts a ListItemsSource into a SyncPolicy by wrapping it.
 */
package app.productlist.sync

import listitems.ListItemsSource

fun ListItemsSource.toSyncPolicy(): SyncPolicy = WrappedCoroutinesListProductsConsistencyPolicy(this)
