package com.caltano.tsmc.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class RegistrationSetYourStoreFragmentDirections private constructor() {
    companion object {
        /** To account creation; the action carries no arguments. */
        fun next(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcRegistrationSetYourStoreFragment_to_tsmcRegistrationCompleteFragment)
    }
}
