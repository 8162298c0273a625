/*
 * Builds the navigation actions that leave the register-email screen. toLogin wraps the email in a
 * private NavDirections whose Bundle holds it under "email". toRegisterUser uses
 * ActionOnlyNavDirections, which carries only the action id and an empty argument Bundle.
 */
package com.caltano.tsmc.welcome

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class RegisterEmailDirections {
    /**
     * Because the class is private, toLogin is the only way to build it, and as a data class its
     * equality follows the email.
     */
    private data class ToLoginAction(
        private val email: String = ""
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_tsmcRegisterEmailFragment_to_tsmcLoginFragment
        }

        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("email", email)
            }
        }

        override fun toString(): String {
            return "ActionTsmcRegisterEmailFragmentToTsmcLoginFragment(email=$email)"
        }
    }

    companion object ActionFactory {
        fun toRegisterUser(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_tsmcRegisterEmailFragment_to_tsmcRegisterUserFragment
            )
        }

        fun toLogin(email: String): NavDirections {
            return ToLoginAction(email)
        }
    }
}
