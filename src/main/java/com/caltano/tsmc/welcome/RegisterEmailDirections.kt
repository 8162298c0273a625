package com.caltano.tsmc.welcome

import android.os.Bundle
import navigation.ActionOnlyNavDirections
import navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class RegisterEmailDirections {
    /**
     * Login from this screen always passes an "email" argument, which is empty by default.
     */
    private data class ToLoginAction(
        private val email: String = ""
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_tsmcRegisterEmailFragment_to_tsmcLoginFragment
        }

        override fun getArguments(): Bundle {
            return Bundle().apply {
                putString("email", email)
            }
        }

        override fun toString(): String {
            return "ActionTsmcRegisterEmailFragmentToTsmcLoginFragment(email=$email)"
        }
    }

    companion object ActionFactory {
        /**
         * The register-user action carries no arguments, so a plain action-only direction is
         * enough.
         */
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
