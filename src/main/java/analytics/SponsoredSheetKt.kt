/*
 * Builds a shareable item for a sponsored product from string resources, a deep link scheme and an
 * image URI.
 */
package analytics

import android.content.Context
import app.data.ShareableItem
import app.device.ContextUtils
import app.image.selectVariant
import app.products2.toProductShareableItem
import app.resources.R
import app.uri.UriReference
import model2.Product

/**
 * The default image is the first image's variant selected with ContextUtils' localized and device
 * strings. With no image or variant, an empty string is parsed.
 */
fun Product.createSponsoredSheet(context: Context, imageUri: UriReference = UriReference.parse(images.firstOrNull()?.run {
        selectVariant(ContextUtils.localizedString(context), ContextUtils.deviceString(context))?.url
}.orEmpty()
)): ShareableItem {

    // The title puts the product's name together with the app's retailer name string.
    val displayName = context.getString(R.string.sponsored_sheet_format,
            name, context.getString(R.string.retailer_name))

    // The scheme comes from a resource.
    val scheme = context.getString(R.string.sharesheet_deeplink_schema)

    return toProductShareableItem(displayName,
            scheme,
            imageUri
    )

}
