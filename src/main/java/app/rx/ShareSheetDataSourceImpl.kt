/*
 * Adapts the data-layer share sheet source to this interface by forwarding each item to its upsert
 * method.
 */
package app.rx

import app.data.ShareableItem

@JvmInline
value class ShareSheetDataSourceImpl(val backing: app.data.ShareSheetDataSource) : ShareSheetDataSource {
    override fun shareItem(shareableItem: ShareableItem) = backing.upsertShareableItem(shareableItem)
}
