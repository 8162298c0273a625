/*
 * Implements ValueGroup with every property defaulted to an empty string or null.
 */
package com.caltano.feature.products.data.graphql.moshi

import model2.ValueGroup
import model2.ValueLabel

internal data class EmptyPriceModelProperties(
  override val promotionModel : String = "", override val type : String = "", override val price : ValueLabel? = null
): ValueGroup
