/*
 * Builds the navigation action from the message center screen to the message screen, carrying one
 * string argument under the messageReporting key.
 */
package com.caltano.tsmc.airship

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

/**
 * Holds no state, and the private constructor leaves the companion factory as the only way to get
 * an action.
 */
class MessageCenterFragmentDirections private constructor() {
  private data class ActionTsmcMessageCenterFragmentToTsmcMessageFragment(
    private val messageReporting: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_tsmcMessageCenterFragment_to_tsmcMessageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("messageReporting", this.messageReporting)
        return result
      }
  }

  companion object {
    fun toTsmcMessageFragment(messageReporting: String): NavDirections =
        ActionTsmcMessageCenterFragmentToTsmcMessageFragment(messageReporting)
  }
}
