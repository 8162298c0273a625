/*
 * Builds NavDirections for two navigation actions out of the forgot-password screen. Each public
 * factory wraps the email in a private data class whose actionId names the action and whose
 * arguments getter puts the email under the "email" key.
 */
package com.caltano.tsmc.password

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class ForgotPasswordFragmentDirections {
    companion object {
        /**
         * The email defaults to an empty string, so a caller with no address still sends a
         * non-null "email" argument.
         */
        fun actionToRegisterEmail(
            email: String = ""
        ): NavDirections =
            ActionTsmcForgotPasswordFragmentToTsmcRegisterEmailFragment(email)
        fun actionToResetPassword(
            email: String
        ): NavDirections =
            ActionTsmcForgotPasswordFragmentToTsmcResetPasswordFragment(email)
    }
    private data class ActionTsmcForgotPasswordFragmentToTsmcRegisterEmailFragment(
            val email: String = ""
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_tsmcForgotPasswordFragment_to_tsmcRegisterEmailFragment
        /**
         * Each read builds a new Bundle, so changes to a returned Bundle do not carry into later
         * reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("email", this@ActionTsmcForgotPasswordFragmentToTsmcRegisterEmailFragment.email)
            }
    }

    private data class ActionTsmcForgotPasswordFragmentToTsmcResetPasswordFragment(
            val email: String = ""
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_tsmcForgotPasswordFragment_to_tsmcResetPasswordFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("email", this@ActionTsmcForgotPasswordFragmentToTsmcResetPasswordFragment.email)
            }
    }
}
