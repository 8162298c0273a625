/*
 * Builds a fixed-width product card in Jetpack Compose out of slot lambdas supplied by the caller,
 * along with small default composables that can fill those slots: brand, coloured ribbon, banner
 * image and text, product image, price, no-price message, sale dates and secondary price. Both
 * card functions stack their slots top to bottom in a Column. They then place a clickable
 * secondary-decorator box in the same BoxWithConstraints, so that box is drawn over the column.
 * Nothing here holds state: each call renders only from its arguments and ProductsTheme. Each
 * building block sets a test tag on at least one node so UI tests can find it.
 */
package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.products.theme.ProductsTheme
import model2.PreviewProduct
import model2.Product

/**
 * Uses the theme's brand style and merges the textStyle argument into it, so any property set in
 * textStyle wins. With the default argument, only bold weight is forced on top of the theme style.
 */
@Composable
fun ProductCompactBrand(
  productSummary: PreviewProduct,
  textStyle: TextStyle = TextStyle(fontWeight = FontWeight.Bold),
) {
  Row {
    // A preview's brand is its sku.
    Text(
      modifier = Modifier.testTag("PRODUCT_COMPACT_BRAND"),
      text = productSummary.sku,
      style = ProductsTheme.typography.productBrandTextStyle.merge(textStyle),
    )
  }
}

/**
 * Draws a full-width coloured ribbon from a (background colour, label) pair. A null pair emits
 * nothing at all, not even the outer Box. The default shape rounds only the top-start and
 * bottom-end corners, by 8 dp each.
 */
@Composable
fun ProductCompactDecorator(
  productSummary: Pair<Color, String>?,
  content: (@Composable () -> Unit)? = null,
  shape: Shape = RoundedCornerShape(topStart = 8.dp, topEnd = 0.dp, bottomEnd = 8.dp, bottomStart = 0.dp),
  modifier: Modifier = Modifier,
) {
  productSummary?.let {
    // The caller's modifier comes after fillMaxWidth and wrapContentHeight, so it acts on a box
    // that is already full width.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .then(modifier),
    ) {
      // clip is applied before background, so the colour fill is cut to the shape. With the order
      // swapped, the ribbon would be painted with square corners.
      Row(
        modifier =
        Modifier
          .align(Alignment.Center)
          .clip(shape)
          .fillMaxWidth()
          .testTag("PRODUCT_COMPACT_DECORATOR")
          .background(it.first),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Optional leading content sits before the label in the same vertically centred row.
        content?.invoke()
        Text(
          // Without leading content the text takes the whole row
          modifier = if (content == null) Modifier.fillMaxWidth() else Modifier.padding(2.dp),
          text = it.second,
          color = Color.White,
          textAlign = TextAlign.Center,
          style = ProductsTheme.typography.productDecoratorTextStyle,
        )
      }
    }
  }
}

/**
 * Crop scaling fills the full width and trims whatever overflows. Because contentDescription is
 * null, accessibility services skip the image.
 */
@Composable
fun ProductCompactFeatureBannerImage(
  painter: Painter,
  modifier: Modifier = Modifier,
) {
  Image(
    painter = painter,
    contentDescription = null,
    modifier = Modifier
      .fillMaxWidth()
      .testTag("PRODUCT_COMPACT_BANNER_IMG")
      .wrapContentHeight()
      .then(modifier),
    contentScale = ContentScale.Crop,
  )
}

/**
 * The pair is ordered (text, colour), the reverse of the decorator's (colour, label). A null pair
 * emits nothing. A pair whose text is null still emits an empty Text, which takes up layout space.
 */
@Composable
fun ProductCompactFeatureBannerText(
  productSummary: Pair<String?, Color>?,
  modifier: Modifier = Modifier,
) {
  productSummary?.let { summary ->
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .testTag("PRODUCT_COMPACT_BANNER_TEXT")
        .wrapContentHeight()
        .then(modifier),
      text = summary.first ?: "",
      style = ProductsTheme.typography.productsBannerTextStyle,
      color = summary.second,
      textAlign = TextAlign.Center,
    )
  }
}

/**
 * The image has a fixed height of 108 dp with Fit scaling, so the whole image stays visible within
 * that height instead of being cropped. The caller's modifier is appended last.
 */
@Composable
fun ProductCompactImage(
  painter: Painter,
  modifier: Modifier = Modifier,
  contentDescription: String? = null,
) {
  Image(
    painter = painter,
    contentDescription = contentDescription,
    modifier = Modifier
      .fillMaxWidth()
      .height(108.dp)
      .testTag("PRODUCT_COMPACT_IMAGE")
      .then(modifier),
    contentScale = ContentScale.Fit,
  )
}

/**
 * A null color becomes Color.Unspecified, which leaves the colour of productPrimaryPriceTextStyle
 * in effect.
 */
@Composable
fun ProductCompactNoPrice(
  productAvailable: Boolean,
  unavailableText: String,
  selectAStoreText: String,
  modifier: Modifier = Modifier,
  color: Color? = null,
) {
  Row {
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .testTag("PRODUCT_COMPACT_NO_PRICE")
        .then(modifier),
      text = if (productAvailable) unavailableText else selectAStoreText,
      style = ProductsTheme.typography.productPrimaryPriceTextStyle,
      color = color ?: Color.Unspecified,
      textAlign = TextAlign.Start,
    )
  }
}

/**
 * When a prefix is present, it and the price share the row by weights 1 : 2.5. On a 161 dp card
 * that gives the prefix about 46 dp and the price about 115 dp. With no prefix, the price is the
 * only weighted child and takes the whole row.
 */
@Composable
fun ProductCompactPriceText(
  price: CharSequence?,
  modifier: Modifier = Modifier,
  textStyle: TextStyle = TextStyle(),
  prefix: String? = null,
) {
  Row(modifier = Modifier.fillMaxWidth()) {
    prefix?.let {
      Text(
        modifier = Modifier
          .weight(1f)
          .testTag("PRODUCT_COMPACT_PRICE_PREFIX"),
        text = it,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.End,
        style =
        ProductsTheme.typography
          .productPrimaryPricePrefixTextStyle
          .merge(textStyle),
      )
    }
    // A null price leaves only the prefix, or an empty full-width row when there is no prefix
    // either.
    if (price != null) {
      // An AnnotatedString is passed through as is, so its styled spans are kept. Any other
      // CharSequence is turned into a plain String with toString.
      if (price is AnnotatedString) {
        Text(
          modifier = Modifier
            .weight(2.5f)
            .testTag("PRODUCT_COMPACT_PRICE")
            .then(modifier),
          text = price,
          color = ProductsTheme.colors.priceColorText,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Start,
          style =
          ProductsTheme.typography
            .productPrimaryPriceTextStyle
            .merge(textStyle),
        )
      } else {
        Text(
          modifier = Modifier
            .weight(2.5f)
            .testTag("PRODUCT_COMPACT_PRICE")
            .then(modifier),
          text = price.toString(),
          color = ProductsTheme.colors.priceColorText,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Start,
          style =
          ProductsTheme.typography
            .productPrimaryPriceTextStyle
            .merge(textStyle),
        )
      }
    }
  }
}

/**
 * Puts 21 dp of padding above the text inside a full-width row, and the caller's modifier follows.
 * The color argument overrides the decorator text style's colour unless it stays Unspecified.
 */
@Composable
fun ProductCompactSaleDates(
  salesDateAndTerms: String,
  modifier: Modifier = Modifier,
  color: Color = Color.Unspecified,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 21.dp)
      .then(modifier),
  ) {
    Text(
      modifier = Modifier.testTag("PRODUCT_COMPACT_SALES_DATES"),
      text = salesDateAndTerms,
      style = ProductsTheme.typography.productDecoratorTextStyle,
      color = color,
    )
  }
}

/**
 * Builds a full-width box that sizes to its content, aligned to the top. The box is clickable even
 * when onClick is null, and in that case a tap does nothing. enabled does not disable the click;
 * it is only forwarded to the callback along with the product.
 */
@Composable
fun ProductCompactSecondaryDecorator(
  productSummary: PreviewProduct,
  enabled: Boolean,
  onClick: ((PreviewProduct, Boolean) -> Unit)? = null,
  content: (@Composable (PreviewProduct) -> Unit)? = null,
  modifier: Modifier = Modifier,
) {
  Box(
    modifier =
    Modifier
      .testTag("secondaryDecorator")
      .clickable(onClick = { onClick?.invoke(productSummary, enabled) })
      .wrapContentHeight(Alignment.Top)
      .fillMaxWidth()
      .testTag("PRODUCT_COMPACT_SECONDARY_DECORATOR")
      .then(modifier),
  ) {
    // Without content the box has no children, though the clickable modifier stays on it.
    content?.invoke(productSummary)
  }
}

/**
 * The prefix keeps its natural width and the price gets the rest of the row through weight(1f).
 * color applies only to the prefix; the price takes its colour from the secondary price style
 * merged with textStyle.
 */
@Composable
fun ProductCompactSecondaryPriceText(
  prefix: String,
  price: String,
  textStyle: TextStyle = TextStyle(),
  color: Color?,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
  ) {
    Text(
      modifier = Modifier.testTag("PRODUCT_COMPACT_SECONDARY_PRICE_PREFIX"),
      text = prefix,
      color = color ?: Color.Unspecified,
      fontWeight = FontWeight.Normal,
      textAlign = TextAlign.End,
      style = ProductsTheme.typography.productSecondaryPricePrefixTextStyle,
    )
    Text(
      modifier =
      Modifier
        .weight(1f)
        .then(modifier),
      text = price,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Start,
      style =
      ProductsTheme.typography
        .productSecondaryPriceTextStyle
        .merge(textStyle),
    )
  }
}

/**
 * Renders a card 161 dp wide and at least 324 dp tall, with the caller's modifier appended after
 * those sizes. Tapping the card calls onClick with the product. The card background defaults to
 * white, and the inner column background defaults to transparent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwiftlyProductCompactComposable(
  productSummary: PreviewProduct,
  enabled: Boolean,
  color: Color? = null,
  contentColor: Color? = null,
  onClick: (PreviewProduct) -> Unit,
  onSecondaryDecoratorClick: ((PreviewProduct, Boolean) -> Unit)? = null,
  secondaryDecorator: (@Composable (PreviewProduct) -> Unit)? = null,
  productImage: @Composable (PreviewProduct) -> Unit,
  decorator: (@Composable (PreviewProduct) -> Unit)? = null,
  productBrand: @Composable (PreviewProduct) -> Unit,
  productName: @Composable (PreviewProduct) -> Unit,
  saleDates: (@Composable (PreviewProduct) -> Unit)? = null,
  price: @Composable (PreviewProduct, Boolean) -> Unit,
  secondaryPrice: (@Composable (PreviewProduct) -> Unit)? = null,
  modifier: Modifier = Modifier,
  shape: Shape = RoundedCornerShape(8.dp),
  border: BorderStroke? = null,
) {
  Card(
    onClick = { onClick(productSummary) },
    modifier = Modifier
      .width(161.dp)
      .heightIn(min = 324.dp)
      .then(modifier),
    shape = shape,
    backgroundColor = color ?: Color.White,
    border = border,
    elevation = 0.dp,
  ) {
    // Children of BoxWithConstraints stack at the top-start. The secondary decorator is emitted
    // after the Column, so it is drawn over the top of the card content. The constraints
    // themselves are not read.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
      Column(
        modifier = Modifier
          .fillMaxSize()
          .background(contentColor ?: Color.Transparent),
      ) {
        // Slots run in a fixed order: decorator, image, brand, name, sale dates, price, secondary
        // price. Optional slots left null take no space. Only the price slot receives enabled.
        decorator?.invoke(productSummary)
        productImage(productSummary)
        productBrand(productSummary)
        productName(productSummary)
        saleDates?.invoke(productSummary)
        price(productSummary, enabled)
        secondaryPrice?.invoke(productSummary)
      }
      // The arguments are positional and follow the parameter order productSummary, enabled,
      // onClick, content.
      ProductCompactSecondaryDecorator(
        productSummary,
        enabled,
        onSecondaryDecoratorClick,
        secondaryDecorator,
      )
    }
  }
}

/**
 * Builds the same card as SwiftlyProductCompactComposable, with these differences: the saleDates
 * and secondaryPrice slots take a Product, the price slot is named mainPrice, and a footer slot is
 * added at the end of the column.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwiftlyProductCompactView(
  productSummary: PreviewProduct,
  enabled: Boolean,
  color: Color? = null,
  contentColor: Color? = null,
  onClick: (PreviewProduct) -> Unit,
  onSecondaryDecoratorClick: ((PreviewProduct, Boolean) -> Unit)? = null,
  secondaryDecorator: (@Composable (PreviewProduct) -> Unit)? = null,
  productImage: @Composable (PreviewProduct) -> Unit,
  decorator: (@Composable (PreviewProduct) -> Unit)? = null,
  productBrand: @Composable (PreviewProduct) -> Unit,
  productName: @Composable (PreviewProduct) -> Unit,
  saleDates: (@Composable (Product) -> Unit)? = null,
  mainPrice: @Composable (PreviewProduct, Boolean) -> Unit,
  secondaryPrice: (@Composable (Product) -> Unit)? = null,
  footer: (@Composable (PreviewProduct) -> Unit)? = null,
  modifier: Modifier = Modifier,
  shape: Shape = RoundedCornerShape(8.dp),
  border: BorderStroke? = null,
) {
  Card(
    onClick = { onClick(productSummary) },
    modifier = Modifier
      .width(161.dp)
      .heightIn(min = 324.dp)
      .then(modifier),
    shape = shape,
    backgroundColor = color ?: Color.White,
    border = border,
    elevation = 0.dp,
  ) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
      Column(
        modifier = Modifier
          .fillMaxSize()
          .background(contentColor ?: Color.Transparent),
      ) {
        // The sale-dates and secondary-price slots run only when the summary can be cast to
        // Product with as?. For any other PreviewProduct, both slots are skipped even when they
        // are supplied.
        decorator?.invoke(productSummary)
        productImage(productSummary)
        productBrand(productSummary)
        productName(productSummary)
        (productSummary as? Product)?.let { saleDates?.invoke(it) }
        mainPrice(productSummary, enabled)
        (productSummary as? Product)?.let { secondaryPrice?.invoke(it) }
        // The footer is the last item in the column and receives the summary without any cast.
        footer?.invoke(productSummary)
      }
      // The secondary decorator is drawn over the column here too, with the same positional
      // arguments as in the other card.
      ProductCompactSecondaryDecorator(
        productSummary,
        enabled,
        onSecondaryDecoratorClick,
        secondaryDecorator,
      )
    }
  }
}
