package store.repository

import app.client.StoreNumberDataSource

/**
 * Transforms the [FavoriteStoreIdSource] into a [StoreNumberDataSource].
 */
fun FavoriteStoreIdSource.asHeaderDataSource(): StoreNumberDataSource =
  SelectedStoreNumberHeaderDataSourceImpl(this)
