/*
 * Composables that show product eligibility entries as a titled horizontal row of tiles, each an
 * icon above a label. ProductEligibilityHorizontalCollection supplies the background and the
 * title, then emits one ProductEligibilityLabeledImage per ScaledEligibility in list order. Each
 * tile picks an image URL for the device's screen density and shows the entry's label under it.
 * Colours, dimensions and text styles come from ProductsTheme.
 */
package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.products.theme.ProductsTheme
import app.ui2.HorizontalCollection
import app.ui2.HorizontalCollectionTextTitle
import app.ui2.ScreenDensityImage
import app.ui2.screenDensityName
import model2.ScaledEligibility

@Composable
fun ProductEligibilityHorizontalCollection(
    productEligibilityDetails: List<ScaledEligibility>,
    titleText: String,
) {
    HorizontalCollection(
        modifier = Modifier.background(color = ProductsTheme.colors.eligibilityDetailsBackground),
        topContent = {
            HorizontalCollectionTextTitle(
                modifier = Modifier.padding(vertical = ProductsTheme.dims.eligibilityLabelImageTitleTextPadding),
                text = titleText,
                style = ProductsTheme.typography.productEligibilityTitleTextStyle.copy(
                    color = ProductsTheme.colors.eligibilityTextColor,
                ),
            )
        },
    ) {
        // Keys items by id so the lazy row can keep per-item state when the list changes; Compose
        // lazy lists require keys to be unique, so two entries with the same id fail.
        items(productEligibilityDetails, key = { it.id }) { item ->
            ProductEligibilityLabeledImage(
                productEligibilityDetails = item,
            )
        }
    }
}

@Composable
fun ProductEligibilityLabeledImage(
    productEligibilityDetails: ScaledEligibility,
) {
    Column(
        modifier = Modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // aspectRatio(1f) makes a square area as wide as the column allows, and the fixed-size
        // icon sits centred in it whatever the square's size.
        Box(
            modifier = Modifier.aspectRatio(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The URL is chosen by the current density name; when the entry has none for that
            // density, an empty string is passed instead of null.
            ScreenDensityImage(
                modifier = Modifier
                    .width(ProductsTheme.dims.eligibilityIconWidth)
                    .height(ProductsTheme.dims.eligibilityIconHeight),
                url = productEligibilityDetails.imageUrl(screenDensityName()) ?: "",
            )
        }
        // Labels longer than two lines are cut with an ellipsis, which bounds each tile's height.
        Text(
            text = productEligibilityDetails.label,
            modifier = Modifier.padding(vertical = ProductsTheme.dims.eligibilityLabelImageTextPadding),
            color = ProductsTheme.colors.eligibilityTextColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ProductsTheme.typography.productEligibilityTextStyle,
        )
    }
}
