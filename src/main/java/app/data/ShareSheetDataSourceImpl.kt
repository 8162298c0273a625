/*
 * Emits each upserted item into a shared flow from a coroutine on singleThreadContext, so callers
 * never wait for collectors.
 */
package app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class ShareSheetDataSourceImpl: ShareSheetDataSource {

    /**
     * With no replay, items emitted before any collector subscribes are dropped.
     */
    private val shareableItemFlow = MutableSharedFlow<ShareableItem>()
    private val scope = CoroutineScope(singleThreadContext)
    override fun upsertShareableItem(shareableItem: ShareableItem) {
        scope.launch {
            shareableItemFlow.emit(shareableItem)
        }
    }

    override fun getShareableItems(): SharedFlow<ShareableItem> {
        return shareableItemFlow
    }

}
