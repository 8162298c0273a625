package com.caltano.tsmc.welcome

import sysnify.com.luckyrelationshop.R

internal class RegistrationSetYourStoreFragment : SetYourStoreFragment() {
    override val screenName: String
        get() = getString(R.string.tsmc_set_your_store_screen_name)
    /**
     * Continue opens the registration's store search; the store picked there goes to the sign-up's
     * extras, and the main screen then moves on to account creation.
     */
    override fun onShowFindAStore() {
        TsmcRegistrationSetYourStoreDirections.createActionToStore().navigateWithPreviousScreen()
    }
}
