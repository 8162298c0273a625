/*
 * Builds the navigation actions that leave the login screen, one to forgot-password and one to
 * register-email. Each carries the email in a Bundle under "email". The action types are private
 * and can be reached only through the companion's factories, which return them as NavDirections.
 */
package com.caltano.tsmc.welcome

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class LoginDirections {
    /**
     * Here the email is nullable, and Bundle.putString stores a null value under "email" instead
     * of omitting the key. The target therefore sees the key present with a null value.
     */
    private data class ToForgotPasswordAction(
        private val email: String? = null
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_tsmcLoginFragment_to_tsmcForgotPasswordFragment
        }

        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("email", email)
            }
        }

        override fun toString(): String {
            return "ActionTsmcLoginFragmentToTsmcForgotPasswordFragment(email=$email)"
        }
    }

    private data class ToRegisterEmailAction(
        private val email: String = ""
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_tsmcLoginFragment_to_tsmcRegisterEmailFragment
        }

        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("email", email)
            }
        }

        override fun toString(): String {
            return "ActionTsmcLoginFragmentToTsmcRegisterEmailFragment(email=$email)"
        }
    }

    companion object ActionFactory {
        fun toForgotPassword(email: String?): NavDirections {
            return ToForgotPasswordAction(email)
        }

        /**
         * Unlike toForgotPassword, this takes a non-null email, so the register screen always
         * receives a string.
         */
        fun toRegisterEmail(email: String): NavDirections {
            return ToRegisterEmailAction(email)
        }
    }
}
