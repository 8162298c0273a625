package com.caltano.tsmc.welcome

import sysnify.com.luckyrelationshop.R

internal class RegistrationSetYourStoreFragment : SetYourStoreFragment() {
    override val screenName: String
        get() = getString(R.string.tsmc_set_your_store_screen_name)
    /**
     * Continue moves on to account creation, with the store that the registration extras hold (the
     * store search that picks one is part stores', not built yet).
     */
    override fun onShowFindAStore() {
        RegistrationSetYourStoreFragmentDirections.next().navigateWithPreviousScreen()
    }
}
