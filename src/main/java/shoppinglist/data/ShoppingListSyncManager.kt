/*
 * Declares start and stop calls plus two suspend calls for pulling the list from the server and
 * pushing it back. It also provides a factory that returns the interface while passing every
 * dependency to ShoppingListRemoteLocalConsistencyBridgeImpl. Those dependencies include the
 * remote data source, the item repository and a per-item sync function that returns an Rx Single.
 */
package shoppinglist.data

import android.content.Context
import app.data.UserSessionContext2
import app.db.ListItemRepository
import com.caltano.tsmc.data.list.ShoppingListRemoteLocalConsistencyBridgeImpl
import identity.data.IdentityRepository2
import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import listitems.ProductSync
import session.SessionController
import session.newSingleThreadContext

/**
 * Coordinates the synchronisation of the shopping list between the local cache and the remote server.
 */
interface ShoppingListSyncManager {

    fun startSync()
    fun stopSync()

    suspend fun syncFromRemote()

    suspend fun pushToRemote()

    companion object {
        // The default context is built by calling newSingleThreadContext("list_consistency") each
        // time create runs without one, since Kotlin evaluates default arguments on every call.
        fun create(
            appContext: Context,
            base64: UserSessionContext2,
            swiftlyImageDensity: String,
            swiftlyDeviceClass: String,
            remoteDataSource: ShoppingListRemoteDataSource,
            sessionInfoDataSource: SessionController,
            identitySyncDataSource: IdentityRepository2,
            shoppingListCache: ListItemRepository,
            productListItemSyncSingle: (
                barcode: String,
                title: String,
                amount: Int?,
                states: Set<ProductSync.PendingState>
            ) -> Single<ProductSync.SyncResult>,
            singleThreadedCoroutineContext: CoroutineContext = newSingleThreadContext(
                "list_consistency"
            )
        ): ShoppingListSyncManager {
            // The coroutine context is passed before productListItemSyncSingle, which is the
            // reverse of this method's parameter order.
            return ShoppingListRemoteLocalConsistencyBridgeImpl(
                appContext,
                base64,
                swiftlyImageDensity,
                swiftlyDeviceClass,
                remoteDataSource,
                sessionInfoDataSource,
                identitySyncDataSource,
                shoppingListCache,
                singleThreadedCoroutineContext,
                productListItemSyncSingle
            )
        }
    }
}
