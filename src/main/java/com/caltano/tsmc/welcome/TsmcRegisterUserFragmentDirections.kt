/*
 * Builds navigation directions out of the user-registration screen: toLogin carries an email
 * argument to the login destination, while toSetYourStore navigates with no arguments.
 */
package com.caltano.tsmc.welcome

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TsmcRegisterUserFragmentDirections private constructor() {
  private data class ActionTsmcRegisterUserFragmentToTsmcLoginFragment(
    public val email: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_tsmcRegisterUserFragment_to_tsmcLoginFragment

    /**
     * A fresh Bundle is built on each read, holding the email under the key "email"; for example
     * toLogin("x") yields a bundle with email = "x".
     */
    public override val arguments: Bundle
      get() {
          val result = Bundle()
          result.putString("email", this.email)
          return result
      }
  }

  public companion object {
    public fun toLogin(email: String): NavDirections = ActionTsmcRegisterUserFragmentToTsmcLoginFragment(email)

    public fun toSetYourStore(): NavDirections =
        ActionOnlyNavDirections(R.id.action_tsmcRegisterUserFragment_to_tsmcRegistrationSetYourStoreFragment)
  }
}
