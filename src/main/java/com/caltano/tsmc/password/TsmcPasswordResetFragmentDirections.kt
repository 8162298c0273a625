/*
 * Builds the navigation action from the password-reset fragment to the login fragment, putting the
 * email into a new Bundle on each read of arguments. The private constructor and private data
 * class leave actionToLogin as the only way to create it.
 */
package com.caltano.tsmc.password

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TsmcPasswordResetFragmentDirections private constructor() {
  private data class ActionTsmcPasswordResetFragmentToTsmcLoginFragment(
    val email: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_tsmcPasswordResetFragment_to_tsmcLoginFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  companion object {
    fun actionToLogin(email: String = ""): NavDirections = ActionTsmcPasswordResetFragmentToTsmcLoginFragment(email)
  }
}
