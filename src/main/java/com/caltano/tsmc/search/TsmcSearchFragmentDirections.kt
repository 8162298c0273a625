/*
 * Builds the navigation action that takes a product's ids and origin flags from the search screen
 * to the product detail screen. The private action class can only be created through the companion
 * factory. Each time its arguments are read, it packs its six values into a new Bundle under fixed
 * string keys.
 */
package com.caltano.tsmc.search

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

/**
 * Never instantiated; it only holds the companion factory.
 */
class TsmcSearchFragmentDirections private constructor() {
  private data class ActionTsmcSearchFragmentToTsmcProductsDetailFragment(
    public val productId: String,
    public val categoryId: String? = null,
    public val mixAndMatchId: String? = null,
    public val fromScan: Boolean = false,
    public val fromProductList: Boolean = false,
    public val fromSearch: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_tsmcSearchFragment_to_tsmcProductsDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Null ids are still written with putString, so the key is present with a null value. The
        // destination must read the same key names.
        result.putString("productId", this.productId)
        result.putString("categoryId", this.categoryId)
        result.putString("mixAndMatchId", this.mixAndMatchId)
        result.putBoolean("fromScan", this.fromScan)
        result.putBoolean("fromProductList", this.fromProductList)
        result.putBoolean("fromSearch", this.fromSearch)
        return result
      }
  }

  public companion object {
    public fun actionToTsmcProductsDetailFragment(
      productId: String,
      categoryId: String? = null,
      mixAndMatchId: String? = null,
      fromScan: Boolean = false,
      fromProductList: Boolean = false,
      fromSearch: Boolean = false,
    ): NavDirections = ActionTsmcSearchFragmentToTsmcProductsDetailFragment(productId, categoryId, mixAndMatchId,
        fromScan, fromProductList, fromSearch)
  }
}
