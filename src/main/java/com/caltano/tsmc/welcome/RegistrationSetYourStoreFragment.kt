package com.caltano.tsmc.welcome

import sysnify.com.luckyrelationshop.R

internal class RegistrationSetYourStoreFragment : SetYourStoreFragment() {
    override val screenName: String
        get() = getString(R.string.tsmc_set_your_store_screen_name)
    /**
     * Once a store is picked, move on to the next registration step.
     */
    override fun onStoreSelected() {
        navigateWithPreviousScreen(RegistrationSetYourStoreFragmentDirections.next())
    }
}
