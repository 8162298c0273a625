/*
 * Wraps the Int behind each reward status, and equal Ints compare equal.
 */
package app.rewards

@JvmInline
internal value class RewardStatusValue(private val ordinal: Int) : RewardStatus
