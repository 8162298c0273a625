/*
 * Declares a sink that accepts one shareable item at a time.
 */
package app.rx

import app.data.ShareableItem

interface ShareSheetDataSource {
    fun shareItem(shareableItem: ShareableItem)
}
