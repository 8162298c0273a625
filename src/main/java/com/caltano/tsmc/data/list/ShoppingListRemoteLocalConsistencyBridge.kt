/*
 * Keeps the shopping list in the local cache and the remote store consistent for the signed-in
 * user. Local list changes schedule a delayed upload worker, and a successful identity update of
 * the default session type waits for a session whose user id is a UUID. It then either uploads
 * items still held under the anonymous owner or replaces the local list with the remote one. Work
 * runs on the single-threaded context passed in, and both workers share one unique work name.
 */
package com.caltano.tsmc.data.list

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.UserSessionContext2
import app.db.ListItemRepository
import app.list.dto.fromCartItems
import app.list.dto.toCartItems
import session.SessionController
import session.SessionInfo
import session.SessionState
import session.isUserIdUuid
import identity.data.IdentityRepository2
import identity.sessionCode
import io.reactivex.Single
import itemtypes.getListItemType
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import listitems.ProductSync.FullProductListItemUpdate
import listitems.ProductSync.PendingState
import listitems.ProductSync.SyncResult
import listitems.buildListItem
import logging.Logger
import offers.model.Offer
import reactive.completableObserver
import shoppinglist.data.ShoppingListRemoteDataSource
import shoppinglist.data.ShoppingListSyncManager

class ShoppingListRemoteLocalConsistencyBridgeImpl(
    private val appContext: Context,
    private val base64: UserSessionContext2,
    private val swiftlyImageDensity: String,
    private val swiftlyDeviceClass: String,
    private val remoteDataSource: ShoppingListRemoteDataSource,
    private val sessionInfoDataSource: SessionController,
    private val identitySyncDataSource: IdentityRepository2,
    private val shoppingListCache: ListItemRepository,
    private val singleThreadedCoroutineContext: CoroutineContext,
    private val productListItemSyncSingle: (String, String, Int?, Set<PendingState>) -> Single<SyncResult>
) : ShoppingListSyncManager {

    /**
     * The supervisor job keeps a failure in one launched collector from cancelling the other
     * collector started in startSync.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + singleThreadedCoroutineContext)

    // Resumes with null when the product sync fails.
    private suspend fun syncProductListItems(
        sessionInfo: SessionInfo,
        pendingProductStates: Set<PendingState>
    ): SyncResult? = suspendCancellableCoroutine { cont ->
        productListItemSyncSingle(
            sessionInfo.userId,
            sessionInfo.chainId,
            null,
            pendingProductStates
        )
            .doOnSuccess { cont.resume(it, null) }
            .doOnError { cont.resume(null, null) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe(completableObserver())
    }

    /**
     * Replaces the cached list for the session's user and chain with the remote list. Offer-type
     * items are refreshed through one product sync call before they are written.
     */
    private suspend fun internalOverrideLocalWithRemote(sessionInfo: SessionInfo) {
        val response = remoteDataSource.fetchShoppingList()
        // A null response, or a migrated flag that is null or false, schedules an upload and
        // leaves the cache untouched.
        if (response?.migrated != true) {
            enqueueUploadWorker()
            return
        }

        val remoteItems = response.items?.toCartItems()

        // When the remote item list is null, this is null, so the cache below is cleared and stays
        // empty.
        val synchronizedItems = remoteItems?.let { items ->
            // All offer items are refreshed with a single product sync request.
            val pendingStates = items
                .filter { it.type == Offer.getListItemType() }
                .map { PendingState(it.id, true, false) }
                .toSet()
            // A failed sync gives a null map, so every offer keeps its remote form. Example: for
            // remote items A (offer) and B (other type), one pending state is sent for A. A is
            // rebuilt from its product summary only if the map holds a full update for it, keeping
            // A's completedAt; B passes through unchanged.
            val updateMap = syncProductListItems(sessionInfo, pendingStates)?.updateMap

            items.map { item ->
                if (item.type != Offer.getListItemType()) return@map item

                (updateMap?.get(item.id) as? FullProductListItemUpdate)
                    ?.productSummary
                    ?.buildListItem(swiftlyImageDensity, swiftlyDeviceClass, false, completedAt = item.completedAt)
                    ?: item
            }
        }

        // Clearing must come before the inserts, because each upsert reads the current cached list
        // to work out where to place the item.
        shoppingListCache.clearItems(sessionInfo.userId, sessionInfo.chainId)

        synchronizedItems?.forEach { item ->
            upsertItemThenSortIfCompleted(sessionInfo, item)
        }
    }

    /**
     * With no localItems, the session user's cached items are uploaded. The anonymous path passes
     * the anonymous owner's items instead.
     */
    private suspend fun internalOverrideRemoteWithLocal(
        sessionInfo: SessionInfo,
        localItems: List<Offer>? = null
    ) {
        remoteDataSource.uploadShoppingList(
            (localItems ?: shoppingListCache.getItems(
                sessionInfo.userId,
                sessionInfo.chainId
            )).fromCartItems(
                base64
            )
        )
    }

    /**
     * The block runs only when the loaded session has a UUID user id; otherwise the call does
     * nothing.
     */
    private suspend fun onKnownUser(block: suspend (SessionInfo) -> Unit) {
        sessionInfoDataSource.loadSessionInfo().run {
            if (!isUserIdUuid) return@run
            block(this)
        }
    }

    /**
     * A non-empty anonymous list wins and is uploaded as the user's list. The local cache is not
     * changed on that path.
     */
    private suspend fun performAnonymousPathIfRequired(sessionInfo: SessionInfo) {
        val anonymousItems = shoppingListCache.getItems("anonymous", sessionInfo.chainId)

        if (anonymousItems.isEmpty()) {
            internalOverrideLocalWithRemote(sessionInfo)
        } else {
            internalOverrideRemoteWithLocal(sessionInfo, anonymousItems)
        }
    }

    private suspend fun performLogInSync() {
        // take(1) handles only the first UUID session after each identity success, and collect
        // suspends until that session arrives.
        withContext(singleThreadedCoroutineContext) {
            sessionInfoDataSource.sessionFlow
                .filter { it.isUserIdUuid }
                .take(1)
                .collect(::performAnonymousPathIfRequired)
        }
    }

    /**
     * KEEP drops this request if work under the same name is already pending.
     */
    private fun enqueueDownloadWorker() {
        val dataBuilder = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<ShoppingListDownloadWorker>()
            .setConstraints(dataBuilder)
            .build()

        WorkManager.getInstance(appContext).enqueueUniqueWork(
            WORKER_TAG,
            ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    /**
     * REPLACE cancels any pending request under the shared name, including a download. Together
     * with the one-second delay, a burst of cache changes leads to one upload run about a second
     * after the last change.
     */
    private fun enqueueUploadWorker() {
        val dataBuilder = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<ShoppingListUploadWorker>()
            .setConstraints(dataBuilder)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .build()

        WorkManager.getInstance(appContext).enqueueUniqueWork(
            WORKER_TAG,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * A completed, non-deleted item is moved to just after the last uncompleted item in the list
     * read before the insert. Example: for [x open, y open, z done], indexOfLast gives 1, so the
     * placement is 2. If that list is empty or fully completed, the placement is 0.
     */
    private suspend fun upsertItemThenSortIfCompleted(sessionInfo: SessionInfo, item: Offer) {
        if (item.completedAt != null && !item.isDeleted) {
            val anonymousItems = shoppingListCache.getItems(
                sessionInfo.userId,
                sessionInfo.chainId
            )

            shoppingListCache.insertItem(sessionInfo.userId, sessionInfo.chainId, item)

            val firstCompletedIndex = anonymousItems.indexOfLast { it.completedAt == null }
            val placement = firstCompletedIndex + 1

            shoppingListCache.updateOrdering(
                sessionInfo.userId, sessionInfo.chainId,
                ListItemRepository.ListOrderingUpdateRequest(
                    item.id, item.type.orEmpty(), placement
                )
            )
        } else {
            shoppingListCache.insertItem(sessionInfo.userId, sessionInfo.chainId, item)
        }
    }

    override fun startSync() {
        // Each emission of the observed lists schedules an upload.
        shoppingListCache.observeLists()
            .onEach { enqueueUploadWorker() }
            .launchIn(coroutineScope)

        identitySyncDataSource.updates()
            .filter { it.isSuccess && it.syncType == SessionState.DEFAULT.sessionCode }
            .onEach {
                // The exception is caught per update, so this collector keeps running for later
                // identity updates.
                try {
                    performLogInSync()
                } catch (e: Exception) {
                    Logger.error("Failed anonymous path : $e")
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Stopping schedules a download.
     */
    override fun stopSync() = enqueueDownloadWorker()

    /**
     * The remote list is applied only for a known user, on the single-threaded context.
     */
    override suspend fun syncFromRemote() = withContext(singleThreadedCoroutineContext) {
        onKnownUser(::internalOverrideLocalWithRemote)
    }

    override suspend fun pushToRemote() = withContext(singleThreadedCoroutineContext) {
        onKnownUser(::internalOverrideRemoteWithLocal)
    }

    companion object {
        /**
         * One name for both workers, so the two requests replace or block each other as unique
         * work.
         */
        private const val WORKER_TAG = "Swiftly_Shopping_List_Upload_Worker_Tag"
    }
}
