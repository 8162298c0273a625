/*
 * Ad content with a reward flag and a sequence of timed payload slots.
 */
package app.ads5

interface RewardedAd : AdContent {
    val isRewarded: Boolean
    val slots: List<AdSlot>
}
