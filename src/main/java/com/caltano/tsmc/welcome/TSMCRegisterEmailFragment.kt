package com.caltano.tsmc.welcome

import identity.databinding.EmailRegisterBinding
import identity.register.EmailRegisterFragment
import sysnify.com.luckyrelationshop.R

class TSMCRegisterEmailFragment: EmailRegisterFragment() {

    override fun getScreenName(): String =
        getString(R.string.swiftly_identity_register_email_screen_name)

    override fun onBindingReady(binding: EmailRegisterBinding) {
        super.onBindingReady(binding)
    }

    /**
     * Passes the entered email on as the argument of the register-user action.
     */
    override fun onEmailReceived(email: String) {
        navigateWithPreviousScreen(
            TsmcRegisterEmailFragmentDirections.actionToRegisterUser(email)
        )
    }

    /**
     * Completion goes straight to the next step without the register-user screen.
     */
    override fun onCompleted() {
        navigateWithPreviousScreen(
            TsmcRegisterEmailFragmentDirections.actionToNextStep()
        )
    }

    override fun getInitialEmail(): String? =
        super.getInitialEmail()

}
