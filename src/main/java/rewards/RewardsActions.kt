/*
 * Declares the user actions the rewards screen can trigger, from claiming and loading to
 * navigation.
 */
package rewards

import app.offer.codec.StatefulOffer
import app.rewards.RewardWallet

interface RewardsActions {
    fun claimReward(reward: RewardWallet.StatefulReward)

    fun showSignUp()

    fun showSignIn()

    fun load()

    fun selectOffer(selectOffer: StatefulOffer)

    fun back()

    fun dismiss()
}
