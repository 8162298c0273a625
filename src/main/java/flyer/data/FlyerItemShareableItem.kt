/*
 * Adapts flyer share data to ShareableItem: the message serves as id, the image URI as content
 * type and the schema as host, all under the fixed path "/flyer".
 */
package flyer.data

import app.data.ShareableItem
import app.uri.UriReference

internal data class FlyerItemShareableItem(
    private val imageUri: UriReference,
    private val message: String,
    override val title: String,
    private val schema: String
) : ShareableItem {
    override val id: String
        get() = message
    override val contentType: UriReference
        get() = imageUri
    override val host: String
        get() = schema
    override val path: String = "/flyer"
}
