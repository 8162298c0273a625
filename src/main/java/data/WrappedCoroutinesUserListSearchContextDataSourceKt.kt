/*
 * Wraps a ListSettingsRepository as a SearchContextDataSource and adds no state.
 */
package data

import app.db.ListSettingsRepository

fun ListSettingsRepository.asSearchContextDataSource(): SearchContextDataSource =
        WrappedCoroutinesUserListSearchContextDataSource(this)
