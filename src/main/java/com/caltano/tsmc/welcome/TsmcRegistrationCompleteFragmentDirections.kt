/*
 * Navigation action from the registration-complete screen to the login screen, carrying one email
 * argument. The class has a private constructor, so instances come only from create.
 */
package com.caltano.tsmc.welcome

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class TsmcRegistrationCompleteFragmentDirections private constructor() {
  private data class ActionTsmcRegistrationCompleteFragmentToTsmcLoginFragment(
    val email: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_tsmcRegistrationCompleteFragment_to_tsmcLoginFragment

    /**
     * A new Bundle is built on each access, with "email" set to the stored value, which is the
     * empty string by default.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()

        result.putString("email", this.email)

        return result
      }
  }

  companion object {
    /**
     * Omitting email passes an empty string, not null.
     */
    fun `create`(email: String = ""): NavDirections = ActionTsmcRegistrationCompleteFragmentToTsmcLoginFragment(email)
  }
}
