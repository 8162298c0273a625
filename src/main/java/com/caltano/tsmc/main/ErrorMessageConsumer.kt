/*
 * Stores the account's transient opaque id as a user preference through the presenter's
 * interactor; an account without that id is ignored.
 */
package com.caltano.tsmc.main

import auth.UserAccount

internal class ErrorMessageConsumer(private val presenter: MainPresenter) :
    (UserAccount) -> Unit {
    override fun invoke(account: UserAccount) = handleError(account)

    private fun handleError(account: UserAccount) {
        val id = account.transientOpaqueId

        if(id != null) {
            presenter.interactor.saveUserPreference("unknown", id)
        }

    }
}
