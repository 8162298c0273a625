/*
 * Accepts shareable items and republishes them as a shared flow; the factory builds the internal
 * implementation.
 */
package app.data

import kotlinx.coroutines.flow.SharedFlow

interface ShareSheetDataSource {

    fun upsertShareableItem(shareableItem: ShareableItem)

    fun getShareableItems(): SharedFlow<ShareableItem>

    companion object Factory {
        fun createDataSource(): ShareSheetDataSource {
            return ShareSheetDataSourceImpl()
        }
    }
}
