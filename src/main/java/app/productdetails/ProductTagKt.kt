/*
 * Renders a small rounded label for a product tag, or nothing when there is no tag. A mapper turns
 * the tag into background colour, text colour and text, then the modifier chain styles a Box
 * around a Text.
 */
package app.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import theme.AppTheme
import app.product.ProductTag
import app.typography.ProductsTheme

@Composable
public fun ProductTag(
  productTag: ProductTag?,
  modifier: Modifier = Modifier,
  shape: Shape = ProductsTheme.shapes.tag,
  tagDataMapper: @Composable (ProductTag) -> TagData = defaultTagDataMapper()
) {
  // A null tag emits no UI at all, so the modifier and shape are ignored.
  if (productTag != null) {
    val tagData = tagDataMapper(productTag)
    // Clip comes before background so the fill takes the tag shape; padding follows, so it insets
    // the text inside the coloured area.
    val tagModifier = modifier
      .wrapContentSize()
      .clip(shape)
      .background(tagData.backgroundColor)
      .padding(horizontal = 16.dp, vertical = 2.dp)

    Box(modifier = tagModifier) {
      Text(
        tagData.text,
        style = ProductsTheme.typography.tag.copy(color = tagData.textColor)
      )
    }
  }
}

/**
 * The when has no else branch, so any new ProductTag value must get its own case here. The label
 * strings are fixed English text.
 */
public fun defaultTagDataMapper(): @Composable (ProductTag) -> TagData = { productTag ->
  when (productTag) {
    ProductTag.NEW -> TagData(
      AppTheme.colors.newTag,
      Color.White,
      "New"
    )

    ProductTag.FEATURED -> TagData(
      AppTheme.colors.featuredTag,
      Color.White,
      "Featured"
    )

    ProductTag.COUPONS -> TagData(
      Color.Black,
      Color.White,
      "Coupons"
    )
  }
}
