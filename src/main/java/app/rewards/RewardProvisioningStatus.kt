/*
 * Lists the lifecycle states of a provisioned reward as constants backed by distinct integers from
 * -1 to 5. provisioningStatusName names each one except Unknown, which falls to "UNKNOWN".
 */
package app.rewards

interface RewardProvisioningStatus {
    companion object Constants {
        val Unknown: RewardProvisioningStatus = RewardProvisioningStatusValue(-1)
        val Deprovisioned: RewardProvisioningStatus = RewardProvisioningStatusValue(0)
        val Deprovisioning: RewardProvisioningStatus = RewardProvisioningStatusValue(1)
        val Provisioned: RewardProvisioningStatus = RewardProvisioningStatusValue(2)
        val Provisioning: RewardProvisioningStatus = RewardProvisioningStatusValue(3)
        val Redeemed: RewardProvisioningStatus = RewardProvisioningStatusValue(4)
        val Expired: RewardProvisioningStatus = RewardProvisioningStatusValue(5)
    }
}
