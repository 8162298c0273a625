/*
 * Shows a deal's image from a URL at the theme's image size, clipped and outlined with the theme's
 * image shape. It uses the shared loading and error composables while the image loads or after it
 * fails.
 */
package app.deals.dealslist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.composables.AsyncImageURL
import deals.theme.DealsTheme

@Composable
internal fun DealItemImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // Clip comes before border, and both use the same shape, so the content is cut to the shape
    // and the outline traces the clipped edge.
    val imageModifier =
        modifier.size(DealsTheme.dims.dealImageSize)
            .clip(shape = DealsTheme.shapes.image)
            .border(
                border = BorderStroke(
                    width = DealsTheme.dims.dealImageBorderWidth,
                    color = DealsTheme.colors.imageBorderColor
                ),
                shape = DealsTheme.shapes.image
            ).background(color = Color.Transparent)

    // The loading and error slots reuse the lambdas stored in DealsItemComposables instead of
    // creating new ones on each call.
    AsyncImageURL(
        modifier = imageModifier,
        url = imageUrl,
        contentDescription = null,
        loading = DealsItemComposables.itemComposable,
        error = DealsItemComposables.errorComposable
    )
}
