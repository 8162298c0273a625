/*
 * Forwards the product-name view model unchanged to ProductBrandAndName, adding no layout of its
 * own.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import app.productname.ProductNameContract

object ProductBrandAndNameScreen {
    @Composable
    fun ProductBrandAndNameContent(viewModel: ProductNameContract) {
        ProductBrandAndName(viewModel = viewModel)
    }
}
