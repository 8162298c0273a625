/*
 * Verify-password step for biometric setup that supplies the biometrics workflow index and a fixed
 * screen name, and stays on screen after verification succeeds.
 */
package com.caltano.tsmc.password

import sysnify.com.luckyrelationshop.R

internal class BiometricSetupVerifyPasswordFragment : VerifyPasswordFragment() {

    override val workflowIndex: Int
        get() = resources.getInteger(R.integer.tsmc_password_verfication_workflow_biometrics)

    override val screenName: String
        get() = "BiometricSetttings"

    override fun navigateToRoute(currentPassword: String) {
        // This flow does not navigate anywhere after verification.
    }
}
