/*
 * The media payload of an ad, with an action, a mime type and a priority. Its image collection is
 * exactly its list of event urls.
 */
package app.ads5

import app.image2.Image2
import app.image2.ImageCollection
import app.image2.ImageUrl

interface AdPayloadData : ImageCollection {
    val action: AdAction?
    val assetUrl: String
    val mimeType: String

    val events: List<ImageUrl>
    val priority: Int

    override val images: List<Image2>
        get() = events
}
