/*
 * Verify-password step of the password-reset flow. It loads its screen name from resources in
 * onAttach, and after verification it navigates to the update-password screen, passing along the
 * password the user entered.
 */
package com.caltano.tsmc.password

import android.content.Context
import sysnify.com.luckyrelationshop.R

internal class PasswordResetVerifyPasswordFragment: VerifyPasswordFragment() {

    private lateinit var _screenName: String

    override val workflowIndex: Int
        get() = resources.getInteger(R.integer.tsmc_password_verfication_workflow_password_reset)

    override val screenName: String
        get() = _screenName

    override fun onAttach(context: Context) {
        super.onAttach(context)

        _screenName = getString(R.string.tsmc_verify_password_screen_name)
    }

    override fun navigateToRoute(currentPassword: String) {
        ResetPasswordVerifyPasswordFragmentDirections.actionToUpdatePassword(currentPassword).navigateWithPreviousScreen()
    }

}
