/*
 * Holds two composable lambdas that forward price data and modifiers to ProductPriceComposable,
 * one for a regular price and one for a promotion price.
 */
package app.productprice

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.ProductPriceComposable
import app.banner.ProductPriceData
import app.banner.promotionPrice
import app.banner.regularPrice

object ProductPriceComposables {
    val lambda1: @Composable (ProductPriceData, Modifier, Modifier) -> Unit =
        { productPriceComposableData,
          noPriceMod,
          primPriceMod ->
            ProductPriceComposable.regularPrice(productPriceComposableData, noPriceMod, primPriceMod)
        }


    /**
     * This takes one more modifier than lambda1. Arguments are passed by position, so the fourth
     * one becomes the secondary-price modifier after the no-price and primary-price modifiers.
     */
    val lambda2: @Composable (ProductPriceData, Modifier, Modifier, Modifier) -> Unit =
        { productPriceComposableData,
          noPriceMod,
          primPriceMod,
          secondPriceMod ->
            ProductPriceComposable.promotionPrice(productPriceComposableData, noPriceMod, primPriceMod, secondPriceMod)
        }
}
