/*
 * Offers one navigation action from store details to the ObroTor screen, with an empty arguments
 * bundle.
 */
package com.caltano.tsmc.storedirectory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TSMCStoreDetailsFragmentDirections private constructor() {
  companion object {
    fun actionToObroTor(): NavDirections =
        ActionOnlyNavDirections(R.id.action_tsmcStoreDetailsFragment_to_tsmcObroTorFragment)
  }
}
