/*
 * Creates the NavDirections that move from the password-verification screen to the update-password
 * screen. The entered current password travels in the Bundle under the "currentPassword" key.
 */
package com.caltano.tsmc.password

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class ResetPasswordVerifyPasswordFragmentDirections {
    companion object {
        /**
         * currentPassword is non-null and has no default, so every caller must supply it.
         */
        fun actionToUpdatePassword(
            currentPassword: String
        ): NavDirections =
            ActionTsmcPasswordResetVerifyPasswordFragmentToTsmcUpdatePasswordFragment(currentPassword)
    }
    private data class ActionTsmcPasswordResetVerifyPasswordFragmentToTsmcUpdatePasswordFragment(
            val currentPassword: String
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_tsmcPasswordResetVerifyPasswordFragment_to_tsmcUpdatePasswordFragment
        /**
         * Each read builds a new Bundle that holds only currentPassword.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("currentPassword", this@ActionTsmcPasswordResetVerifyPasswordFragmentToTsmcUpdatePasswordFragment.currentPassword)
            }
    }
}
