/*
 * Holds one emitted filter change for a user, chain and identifier, and defines the session keys
 * under which the selected filter map, the available filter map and the sort request are stored.
 */
package app.product2

import app.products2.ProductFilterSource
import model2.AdSlot

data class ProductFiltersUpdateData(
  override val userId: String,
  override val chainId: String,
  override val identifier: String,
  override val fieldFacets: List<AdSlot>
) : ProductFilterSource

internal const val PRODUCT_SELECTED_FILTERS_MAP =
    "com.caltano.feature.products.data.PRODUCT_SELECTED_FILTERS_MAP"

internal const val PRODUCT_AVAILABLE_FILTERS_MAP =
    "com.caltano.feature.products.data.PRODUCT_AVAILABLE_FILTERS_MAP"

internal const val PRODUCT_FILTER_SORT_REQUEST =
    "com.caltano.feature.products.data.PRODUCT_FILTER_SORT_REQUEST"
