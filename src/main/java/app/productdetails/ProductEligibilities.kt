/*
 * Renders a titled horizontal row of product eligibility badges, each a circular image with a
 * centred name beneath it. ProductEligibilities collects view state from the intent's flow and
 * passes it to ProductEligibilitiesHorizontalCollection. That function lays out one
 * ProductEligibilityLabeledImage per eligibility, sized by the theme's eligibility image width.
 */
package app.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.composables.AsyncImageURL
import app.ui2.HorizontalCollection
import app.ui2.HorizontalCollectionTextTitle
import app.product.ProductEligibility
import app.typography.ProductsTheme
import product.eligibility.ProductEligibilitiesIntent
import product.eligibility.ProductEligibilitiesViewState

@Composable
fun ProductEligibilities(
    viewModel: ProductEligibilitiesIntent,
    title: String = "Eligible for",
) {
    // Until the flow emits, initialViewState is shown, so the first frame already has a list; each
    // later emission recomposes the row.
    val viewState by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)

    ProductEligibilitiesHorizontalCollection(
        viewState = viewState,
        title = title,
    )
}

@Composable
fun ProductEligibilitiesHorizontalCollection(viewState: ProductEligibilitiesViewState, title: String = "Eligible for") {
    // An empty list renders nothing at all, including no title and no background.
    if (viewState.productEligibilities.isNotEmpty()) {
        HorizontalCollection(
            modifier = Modifier.background(color = ProductsTheme.colors.background),
            topContent = {
                HorizontalCollectionTextTitle(modifier = Modifier.padding(bottom = 8.dp), text = title)
            },
            padding = 16.dp,
        ) {
            // Items are keyed by id so each badge keeps its identity when the list changes; lazy
            // lists need these keys to be unique.
            items(viewState.productEligibilities, key = { it.id }) { productEligibility ->
                ProductEligibilityLabeledImage(
                    productEligibility = productEligibility,
                    imageSize = ProductsTheme.dims.productEligibilityImageWidth,
                )
            }
        }
    }
}

@Composable
fun ProductEligibilityLabeledImage(
    productEligibility: ProductEligibility,
    imageSize: Dp = ProductsTheme.dims.productEligibilityImageWidth,
) {
    // The column is exactly imageSize wide, so the label below wraps within the image's width
    // rather than widening the item.
    Column(
        modifier = Modifier
            .width(imageSize)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With the width fixed to imageSize, aspectRatio(1f) makes this box a square, for example
        // 64dp by 64dp, which the clip then turns into a circle.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxWidth()
                .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The image height comes from a separate theme value, so any part outside the square
            // is cropped by the circle clip; a null imageUrl is passed as an empty URL.
            AsyncImageURL(
                modifier = Modifier
                    .width(imageSize)
                    .height(ProductsTheme.dims.productEligibilityImageHeight),
                url = productEligibility.imageUrl ?: "",
            )
        }
        // Names longer than two lines are cut off with an ellipsis.
        Text(
            modifier = Modifier.padding(vertical = 8.dp),
            text = productEligibility.name,
            style = ProductsTheme.typography.label,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
