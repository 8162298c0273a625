/*
 * Supplies the state of the user's favorite store as a token. It loads the session, then blocks to
 * fetch that user's favorite store number. It then blocks again to load the store with that number
 * and returns its state. Any exception is printed and yields null.
 */
package app.store4

import app.rebates.TokenSource
import session.SessionController
import store.repository.FavoriteStoreIdSource
import store.repository.StoreRepository

class UsStateProvider(
    private val userStoreDataSource: FavoriteStoreIdSource,
    private val storeDataSource: StoreRepository,
    private val sessionEnvDataSource: SessionController
) : TokenSource {

    override suspend fun getToken(): String? {
        return try {
            val sessionInfo = sessionEnvDataSource.loadSessionInfo()
            val userStoreId = userStoreDataSource.fetchFavoriteStore(
                userId = sessionInfo.userId
            ).blockingGet().number

            storeDataSource.storeByNumber("", userStoreId).blockingGet().state
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
