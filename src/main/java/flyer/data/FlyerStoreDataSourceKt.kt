/*
 * Wraps a session context data source as a FlyerStoreDataSource that keeps each user's store under
 * the weekly-ads key. Reads go through FlyerStoreMapper, while saving and clearing address the key
 * directly on the delegate.
 */
package flyer.data

import app.data.MissingDataException
import app.data.UserSessionContext
import app.data.UserSessionContextDataSource
import app.data.findValue
import app.data.removeIgnoringResult
import app.model.StoreSummary

internal fun UserSessionContextDataSource.asInMemoryFlyerStoreDataSource(): FlyerStoreDataSource {
    val delegate: UserSessionContextDataSource = this
    return object : FlyerStoreDataSource {
        /**
         * A missing store raises an exception rather than returning null, and the exception
         * message names the key that was looked up.
         */
        override suspend fun fetchFlyerStore(userId: String): StoreSummary =
            delegate.findValue(
                userId,
                FlyerStoreMapper
            ) ?: throw MissingDataException("key not found: '${UserSessionContext.weeklyAdsStoreKey()}'")

        override fun clearFlyerStore(userId: String) {
            delegate.removeIgnoringResult(userId, UserSessionContext.weeklyAdsStoreKey())
        }

        override suspend fun saveFlyerStore(
            userId: String,
            store: StoreSummary
        ) {
            delegate.put(userId, UserSessionContext.weeklyAdsStoreKey(), store)
        }
    }
}
