/*
 * Defines fetching, clearing and saving of a user's flyer store; the companion factory returns an
 * implementation backed by the given session context data source.
 */
package flyer.data

import app.data.UserSessionContextDataSource
import app.model.StoreSummary

interface FlyerStoreDataSource {
    suspend fun fetchFlyerStore(userId: String): StoreSummary
    fun clearFlyerStore(userId: String)
    suspend fun saveFlyerStore(
        userId: String,
        store: StoreSummary
    )

    companion object {
        fun createInMemoryStore(userSessionContextDataSource: UserSessionContextDataSource): FlyerStoreDataSource {
            return userSessionContextDataSource.asInMemoryFlyerStoreDataSource()
        }
    }
}
