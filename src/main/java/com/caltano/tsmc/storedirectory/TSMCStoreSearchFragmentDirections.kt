/*
 * Offers two navigation actions from store search: one to ObroTor without arguments, and one to
 * store details carrying storeId and distance.
 */
package com.caltano.tsmc.storedirectory

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TSMCStoreSearchFragmentDirections private constructor() {
  private data class ActionTsmcStoreSearchFragmentToTsmcStoreDetailsFragment(
    val storeId: String = "",
    val distance: Float = -1.0f
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_tsmcStoreSearchFragment_to_tsmcStoreDetailsFragment

    /**
     * Uses the same storeId and distance keys as the register search's details action.
     */
    override val arguments: Bundle
      get() {
        val __result = Bundle()
        __result.putString("storeId", this.storeId)
        __result.putFloat("distance", this.distance)
        return __result
      }
  }

  companion object {
    fun actionToObroTor(): NavDirections =
        ActionOnlyNavDirections(R.id.action_tsmcStoreSearchFragment_to_tsmcObroTorFragment)

    /**
     * Unlike the register search factory, this one needs both arguments, so the data class
     * defaults cannot be reached through it.
     */
    fun actionToStoreDetails(storeId: String, distance: Float): NavDirections =
        ActionTsmcStoreSearchFragmentToTsmcStoreDetailsFragment(storeId, distance)
  }
}
