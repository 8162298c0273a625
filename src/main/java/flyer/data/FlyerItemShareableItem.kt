package flyer.data

import app.data.ShareableItem
import app.uri.UriReference

internal data class FlyerItemShareableItem(
    override val imageUri: UriReference,
    override val message: String,
    override val title: String,
    override val schema: String
) : ShareableItem {
    /**
     * The path is the same for every flyer share, whatever the schema.
     */
    override val path: String = "/flyer"
}
