/*
 * Carries the user and identifier of a pending filter sort request.
 */
package app.product2

import app.products2.ProductIdentifierSource

data class ProductFilterSortRequestData(
  override val userId: String,
  override val identifier: String
) : ProductIdentifierSource
