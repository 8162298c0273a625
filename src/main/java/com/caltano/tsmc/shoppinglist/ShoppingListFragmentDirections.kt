/*
 * Builds the two navigation actions that leave the shopping list: one to product details, carrying
 * ids and origin flags, and one to product search, carrying an optional query. Each action is a
 * private data class that can only be reached through a companion factory. Each one builds a new
 * Bundle whenever its arguments property is read.
 */
package com.caltano.tsmc.shoppinglist

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

public class ShoppingListFragmentDirections private constructor() {
  /**
   * Uses the same six arguments and keys as the search screen's detail action, with only the
   * action id differing. The key names must stay in step with the details destination.
   */
  private data class ActionShoppingListFragmentToProductDetailsFragment(
    public val productId: String,
    public val categoryId: String? = null,
    public val mixAndMatchId: String? = null,
    public val fromScan: Boolean = false,
    public val fromProductList: Boolean = false,
    public val fromSearch: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_shoppingListFragment_to_productDetailsFragment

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

  private data class ActionShoppingListFragmentToProductSearchFragment(
    public val query: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_shoppingListFragment_to_productSearchFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null query is still stored, so the search destination sees the query key present with
        // no value.
        result.putString("query", this.query)
        return result
      }
  }

  public companion object {
    public fun actionToProductDetailsFragment(
      productId: String,
      categoryId: String? = null,
      mixAndMatchId: String? = null,
      fromScan: Boolean = false,
      fromProductList: Boolean = false,
      fromSearch: Boolean = false,
    ): NavDirections = ActionShoppingListFragmentToProductDetailsFragment(productId, categoryId, mixAndMatchId,
        fromScan, fromProductList, fromSearch)

    /**
     * The query has no default, so every caller must pass one explicitly, even if it is null.
     */
    public fun actionToProductSearchFragment(query: String?): NavDirections =
        ActionShoppingListFragmentToProductSearchFragment(query)
  }
}
