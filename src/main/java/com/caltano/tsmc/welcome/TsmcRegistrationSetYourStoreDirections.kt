/*
 * Argument-free navigation action from the set-your-store screen to the store search screen.
 */
package com.caltano.tsmc.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TsmcRegistrationSetYourStoreDirections private constructor() {
  companion object {
    fun `createActionToStore`(): NavDirections =
        ActionOnlyNavDirections(R.id.action_tsmcRegistrationSetYourStoreFragment_to_tsmcRegisterStoreSearchFragment)
  }
}
