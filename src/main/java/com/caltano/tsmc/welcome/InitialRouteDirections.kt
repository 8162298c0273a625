/*
 * Builds the navigation actions that leave the initial-route screen. Each action is a
 * NavDirections that pairs a fixed action id with a Bundle holding the email under the key
 * "email". The action classes are private, so callers can get them only through the companion's
 * factory methods, and they see only the NavDirections interface.
 */
package com.caltano.tsmc.welcome

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class InitialRouteDirections {
    /**
     * Because this is a data class, two actions with the same email compare equal, and arguments
     * builds a new Bundle each time it is read.
     */
    private data class ToLoginAction(
        private val email: String = ""
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_tsmcInitialRouteFragment_to_tsmcLoginFragment
        }

        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("email", email)
            }
        }

        override fun toString(): String {
            return "ActionTsmcInitialRouteFragmentToTsmcLoginFragment(email=$email)"
        }
    }

    private data class ToRegisterEmailAction(
        private val email: String = ""
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_tsmcInitialRouteFragment_to_tsmcRegisterEmailFragment
        }

        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("email", email)
            }
        }

        override fun toString(): String {
            return "ActionTsmcInitialRouteFragmentToTsmcRegisterEmailFragment(email=$email)"
        }
    }

    companion object ActionFactory {
        fun toLogin(email: String): NavDirections {
            return ToLoginAction(email)
        }

        /**
         * The email defaults to an empty string, so calling this with no argument still puts ""
         * under "email" rather than leaving the key out.
         */
        fun toRegisterEmail(email: String = ""): NavDirections {
            return ToRegisterEmailAction(email)
        }
    }
}
