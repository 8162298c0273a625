/*
 * Runs one background download of shopping list data through a ShoppingListSyncManager resolved
 * from Koin. Normal completion reports success; any Exception is logged as a warning and reported
 * as failure.
 */
package com.caltano.tsmc.data.list

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import metrics.FSDevMetrics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import shoppinglist.data.ShoppingListSyncManager

class ShoppingListDownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {

    private val repository: ShoppingListSyncManager by inject()

    override suspend fun doWork(): Result {
        return try {
            repository.syncFromRemote()
            Result.success()
        } catch (error: Exception) {
            FSDevMetrics.warn("Failed list download : $error")
            // Returning failure rather than retry means WorkManager does not rerun this request
            // after an error.
            Result.failure()
        }
    }

    companion object
}
