package com.caltano.tsmc.password

import sysnify.com.luckyrelationshop.R

internal class BiometricSetupVerifyPasswordFragment : VerifyPasswordFragment() {

    /**
     * The index is read from resources, so this only works while the fragment is attached.
     */
    override fun getWorkflowIndex(): Int {
        return resources.getInteger(R.integer.tsmc_password_verfication_workflow_biometrics)
    }

    override fun getScreenName(): String {
        return "BiometricSetttings"
    }

    override fun navigateToRoute(currentPassword: String) {
        // This flow does not navigate anywhere after verification.
    }
}
