/*
 * Builds a ShareableItem from a list item; the receiver's image property becomes the share title.
 */
package flyer.data

import app.data.ShareableItem
import app.model.ListItemData
import app.uri.UriReference

fun ListItemData.createShareableItem(
    message: String,
    schema: String,
    imageUri: UriReference
): ShareableItem {
    return FlyerItemShareableItem(imageUri, message, image, schema)
}
