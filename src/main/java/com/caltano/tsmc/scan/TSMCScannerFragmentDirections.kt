/*
 * Builds the navigation action from the scanner screen to the product detail screen. create fills
 * in defaults for the optional arguments and returns a private NavDirections data class. Its
 * arguments getter copies each field into a new Bundle under a key matching the field name. Only
 * productId is required; categoryId and mixAndMatchId default to null and the three origin flags
 * to false.
 */
package com.caltano.tsmc.scan

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TSMCScannerFragmentDirections {
  private data class ActionTsmcScannerFragmentToTsmcProductDetailFragment(
    public val productId: String,
    public val categoryId: String?,
    public val mixAndMatchId: String?,
    public val fromScan: Boolean,
    public val fromProductList: Boolean,
    public val fromSearch: Boolean,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_tsmcScannerFragment_to_tsmcProductDetailFragment

    /**
     * A fresh Bundle is built on every read, and null strings are stored as null values under
     * their keys rather than left out.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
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
    /**
     * Callers see only NavDirections, so the concrete action type stays private to this class.
     */
    public fun create(
      productId: String,
      categoryId: String? = null,
      mixAndMatchId: String? = null,
      fromScan: Boolean = false,
      fromProductList: Boolean = false,
      fromSearch: Boolean = false,
    ): NavDirections =
        ActionTsmcScannerFragmentToTsmcProductDetailFragment(productId, categoryId, mixAndMatchId, fromScan,
        fromProductList, fromSearch)
  }
}
