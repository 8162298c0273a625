package com.caltano.tsmc.welcome

import databinding.EmailRegisterBinding
import identity.register.EmailRegisterFragment
import sysnify.com.luckyrelationshop.R

class TSMCRegisterEmailFragment: EmailRegisterFragment() {

    override val screenName: String
        get() = getString(R.string.swiftly_identity_register_email_screen_name)

    override fun onBindingReady(binding: EmailRegisterBinding) {
        super.onBindingReady(binding)
    }

    /**
     * An email that already has an account goes on to sign-in, with the email as its argument.
     */
    override fun onEmailReceived(email: String) {
        RegisterEmailDirections.toLogin(email).navigateWithPreviousScreen()
    }

    /**
     * A free email moves on to the register-user step.
     */
    override fun onCompleted() {
        RegisterEmailDirections.toRegisterUser().navigateWithPreviousScreen()
    }

    override fun getEmailText(): String =
        super.getEmailText()

}
