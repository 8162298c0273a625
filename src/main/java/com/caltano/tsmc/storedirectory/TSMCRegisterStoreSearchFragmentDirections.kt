/*
 * Builds the navigation action from register store search to register store details, carrying
 * storeId and distance as arguments.
 */
package com.caltano.tsmc.storedirectory

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TSMCRegisterStoreSearchFragmentDirections private constructor() {
  private data class ActionTsmcRegisterStoreSearchFragmentToTsmcRegisterStoreDetailsFragment(
    val storeId: String = "",
    val distance: Float = -1.0f
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_tsmcRegisterStoreSearchFragment_to_tsmcRegisterStoreDetailsFragment

    /**
     * Builds a new Bundle on each read. Its keys match those that
     * TSMCRegisterStoreDetailsFragmentArgs.fromBundle reads, and both values are always written,
     * defaults included.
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
    fun actionToStoreDetails(storeId: String = "", distance: Float = -1.0f): NavDirections =
        ActionTsmcRegisterStoreSearchFragmentToTsmcRegisterStoreDetailsFragment(storeId, distance)
  }
}
