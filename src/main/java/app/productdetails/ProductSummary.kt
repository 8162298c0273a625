/*
 * Builds a clickable product card of fixed width out of small private composables, stacked top to
 * bottom: image, brand, name and an optional price block. ProductSummary is the entry point. It
 * reads the price labels, tag mapper, add-to-list button config and image error handler from a
 * ProductSummaryConfig and passes each down to the piece that uses it. The name and the price
 * pieces set fixed heights from ProductsTheme.dims, so the card keeps the same height whether a
 * name fills one line or three.
 */
package app.productdetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.composables.AsyncImageURL
import app.composables.Tag
import app.product.Price as ProductPrice
import app.product.Product
import app.product.ProductTag
import app.productdetails.ProductTag as ProductTagComposable
import theme.AppTheme
import app.typography.ProductsTheme

/**
 * A null brand is shown as an empty string, so the row is still laid out. A long brand is cut to
 * one line with an ellipsis.
 */
@Composable
private fun Brand(product: Product) {
    Text(
        text = product.brand ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 4.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ProductsTheme.typography.label,
    )
}

/**
 * Box children are drawn in order, so the tag and the add-to-list button are painted over the
 * image. If the product has no images, an empty url and alt text are passed on, and AsyncImageURL
 * decides what to show.
 */
@Composable
private fun Image(
    product: Product,
    addToListButtonConfig: AddToListButtonConfig,
    tagDataMapper: @Composable (ProductTag) -> TagData,
    showAddToList: Boolean,
    onAddToListClick: () -> Unit,
    onError: @Composable (Throwable) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ProductsTheme.colors.surface),
    ) {
        // The padding is applied before aspectRatio, so the square is measured inside the 8dp
        // inset.
        AsyncImageURL(
            Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .aspectRatio(1.0f),
            product.images.firstOrNull()?.url ?: "",
            product.images.firstOrNull()?.altText ?: "",
            ContentScale.FillWidth,
            ProductSummaryLambdas.summaryImageLambda,
            onError,
        )
        // No alignment is given here, so the tag sits at the Box's default top-start corner.
        ProductTagComposable(
            product.productTag,
            shape = ProductsTheme.shapes.tag,
            tagDataMapper = tagDataMapper,
        )
        // When showAddToList is false, the button is left out entirely. The rest of the image area
        // is unchanged.
        if (showAddToList) {
            AddToListButton(
                product.inTheList,
                Modifier.align(Alignment.TopEnd),
                addToListButtonConfig,
                onAddToListClick,
            )
        }
    }
}

/**
 * The fixed height is reserved even for a one-line name, and text past three lines is ellipsized.
 */
@Composable
private fun Name(product: Product) {
    Text(
        text = product.name,
        modifier = Modifier
            .fillMaxWidth()
            .height(ProductsTheme.dims.productNameHeight)
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = ProductsTheme.typography.headline,
    )
}

/**
 * Each known price variant goes to its own composable, and the caller's label texts are passed
 * through. Any other Price subtype hits else and draws nothing, so no price height is reserved for
 * it.
 */
@Composable
private fun Price(
    product: Product,
    priceUnavailableText: String,
    priceDropText: String,
    priceSaleText: String,
) {
    when (val price = product.price) {
        is ProductPrice.RegularPrice -> RegularPrice(price)
        is ProductPrice.NoPrice -> PriceUnavailable(priceUnavailableText)
        is ProductPrice.PriceDrop -> PriceDrop(price, priceDropText)
        is ProductPrice.Sale -> PriceSale(price, priceSaleText)
        else -> {}
    }
}

/**
 * Shows the caller's label as a tag with only the new price below it, in the accent colour.
 */
@Composable
private fun PriceDrop(priceDrop: ProductPrice.PriceDrop, label: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(ProductsTheme.dims.priceHeight),
    ) {
        Tag(
            label,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
        )
        Text(
            text = priceDrop.newPrice,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            style = ProductsTheme.typography.title.copy(color = ProductsTheme.colors.accent),
        )
    }
}

@Composable
private fun PriceSale(sale: ProductPrice.Sale, label: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(ProductsTheme.dims.priceHeight),
    ) {
        Tag(
            label,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
        )
        // The nullable property is copied into a local val so the null check can smart-cast it.
        // With no old price, only the tag and the new price appear.
        val oldPrice = sale.oldPrice
        if (oldPrice != null) {
            Text(
                text = oldPrice,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                style = ProductsTheme.typography.strikethrough,
            )
        }
        Text(
            text = sale.newPrice,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            style = ProductsTheme.typography.title.copy(color = ProductsTheme.colors.accent),
        )
    }
}

/**
 * Centres the caller's text inside the same fixed price height that the other variants use.
 */
@Composable
private fun PriceUnavailable(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ProductsTheme.dims.priceHeight),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            style = ProductsTheme.typography.body,
        )
    }
}

/**
 * A Card that takes onClick is experimental in Material, so the opt-in is needed. The caller's
 * modifier comes first, and wrapContentHeight and the 160dp width are chained after it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductSummary(
    modifier: Modifier = Modifier,
    product: Product,
    config: ProductSummaryConfig = defaultProductSummaryConfig(),
    showPrice: Boolean = true,
    showAddToList: Boolean = true,
    onAddToListClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    Card(
        onClick = onClick,
        modifier = modifier
            .wrapContentHeight()
            .width(160.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = AppTheme.colors.background,
        border = BorderStroke(1.dp, ProductsTheme.colors.outline),
    ) {
        Column {
            // A null imageLoadingError becomes an empty composable, so a failed load shows no
            // extra error UI.
            Image(
                product,
                config.addToListButtonConfig,
                config.tagDataMapper,
                showAddToList,
                onAddToListClick,
                config.imageLoadingError ?: {},
            )
            Brand(product)
            Name(product)
            // With showPrice false, the whole price block is skipped and the card is shorter by
            // the price height.
            if (showPrice) {
                Price(
                    product,
                    config.priceUnavailableText,
                    config.priceDropTagText,
                    config.priceSaleTagText,
                )
            }
        }
    }
}

/**
 * Plain price, centred, in title style without the accent colour.
 */
@Composable
private fun RegularPrice(regularPrice: ProductPrice.RegularPrice) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ProductsTheme.dims.priceHeight),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = regularPrice.price,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            style = ProductsTheme.typography.title,
        )
    }
}

/**
 * Used as the default argument of ProductSummary's config, so Kotlin evaluates it on every call
 * that passes no config. It fills the config with English label literals, the default tag mapper,
 * the default button config and summaryErrorLambda.
 */
@Composable
fun defaultProductSummaryConfig(): ProductSummaryConfig {
    return ProductSummaryConfig(
        "Price unavailable",
        "Price drop",
        "Sale",
        defaultTagDataMapper(),
        defaultAddToListButtonConfig(),
        ProductSummaryLambdas.summaryErrorLambda,
    )
}
