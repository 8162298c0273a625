package app.deals.dealslist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.composables.SwiftlyAsyncImageURL
import deals.theme.SwiftlyDealsTheme
import h1.e0_2

@Composable
internal fun DealItemImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // Modifiers apply in order. Clipping before the border and background keeps both inside
    // imageShape.
    val imageModifier =
        z_2.u(modifier, SwiftlyDealsTheme.dims.imageSize)
            .clip(shape = SwiftlyDealsTheme.shapes.imageShape)
            .border(
                border = BorderStroke(
                    width = SwiftlyDealsTheme.dims.borderWidth,
                    color = SwiftlyDealsTheme.colors.borderColor
                ),
                shape = SwiftlyDealsTheme.shapes.imageShape
            ).background(color = e0_2.b.j())

    // The loading and error slots are shared lambdas, so every deal image uses the same
    // placeholder and fallback.
    SwiftlyAsyncImageURL(
        modifier = imageModifier,
        imageURL = imageUrl,
        null,
        onLoading = DealsItemComposables.itemComposable,
        onError = DealsItemComposables.errorComposable
    )
}
