/*
 * Maps each product tag to the background colour, text colour and localized text its badge is
 * drawn with, for use as the tag mapper in androidProductSummaryConfig.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.product.ProductTag
import resources.ProductStrings
import theme.SwiftlyTheme

/**
 * The getter builds a new lambda on every read, and the when has no else branch, so each
 * ProductTag case needs its own entry here.
 */
internal val androidDefaultTagDataMapper: @Composable (productTag: ProductTag) -> TagData
  get() = { productTag: ProductTag ->
    when (productTag) {
      ProductTag.NEW -> TagData(
        backgroundColor = SwiftlyTheme.colors.secondary,
        textColor = Color.White,
        text = stringResource(ProductStrings.newTagLabel)
      )
      ProductTag.FEATURED -> TagData(
        backgroundColor = SwiftlyTheme.colors.rewardDisplay,
        textColor = Color.White,
        text = stringResource(ProductStrings.featuredTagLabel)
      )
      ProductTag.COUPONS -> TagData(
        backgroundColor = Color.Black,
        textColor = Color.White,
        text = stringResource(ProductStrings.couponsTagLabel)
      )
    }
  }
