/*
 * Builds price views either from a product preview and store selection, possibly returning null,
 * or from display content, a scenario id and tags.
 */
package app.pricing

import android.view.View
import model2.DisplayTextSource
import model2.PreviewProduct
import model2.ProductTag

interface PriceViewFactory {
  fun createProductPriceView(productSummary: PreviewProduct, isStoreSelected: Boolean): View?

  fun createPriceView(content: DisplayTextSource?, scenarioId: String, tags: List<ProductTag>, isStore: Boolean): View
}
