/*
 * Builds, on each call, a NavDirections with no arguments for the action that leads from the
 * settings fragment to biometrics setup.
 */
package com.caltano.tsmc.account.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class SettingsNavigation {
    companion object {
        fun biometricsSetupAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcSettingsFragment_to_tsmcBiometricsSetupVerifyPasswordFragment)
    }
}
