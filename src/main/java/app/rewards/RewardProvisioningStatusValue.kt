/*
 * Wraps the Int behind each provisioning state, and equal Ints compare equal.
 */
package app.rewards

@JvmInline
internal value class RewardProvisioningStatusValue(private val ordinal: Int) : RewardProvisioningStatus
