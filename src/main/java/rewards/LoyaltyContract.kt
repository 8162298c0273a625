/*
 * Defines what a rewards screen and its data layer exchange: immutable Event snapshots, navigation
 * targets, user-action callbacks and the Interactor operations behind them. Events are normally
 * built through the companion factories, which fill only the fields one update needs and leave the
 * rest null or at their defaults. createPresenter returns the presenter typed as View2, so callers
 * reach it only through the action callbacks and the Event stream it exposes.
 */
package rewards

import app.core2.RefreshableLoadingState
import app.data.SyncEvent
import app.offer.codec.StatefulOffer
import app.offers4.Offer
import app.rewards.RewardDetails
import app.rewards.RewardWallet
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime

interface LoyaltyContract {
    /**
     * Every field is optional, so one Event carries one kind of update. errorUpdate is private and
     * is read only through the four status flags below, each true for one code.
     */
    data class Event(
        override val loadingState: Int = 0,
        val rewardToUpdate: RewardWallet.StatefulReward? = null,
        private val errorUpdate: Int? = null,
        val isAnonymous: Boolean? = null,
        val showExternalData: ExternalData? = null,
        val loyaltyUpdate: LoyaltyUpdate? = null,
        val claimedOffers: List<StatefulOffer>? = null,
        val redeemedOffers: List<StatefulOffer>? = null
    ) : RefreshableLoadingState {
        /**
         * Among the factories here, code 1 comes only from createRewardUpdate and code 2 only from
         * createRewardFailed.
         */
        val isRewardShown get() = errorUpdate == 1
        val isErrorShown get() = errorUpdate == 2
        val isRedeemed get() = errorUpdate == 3
        val isLoaded get() = errorUpdate == 0
        val hasRewardToUpdate get() = rewardToUpdate != null
        val hasLoyaltyUpdate get() = loyaltyUpdate != null
        val hasClaimedOffers get() = claimedOffers != null
        val hasRedeemedOffers get() = redeemedOffers != null

        companion object {
            /**
             * Sets code 0, so isLoaded is true while loadingState stays at its default of 0.
             */
            fun createLoading() = Event(errorUpdate = 0)

            /**
             * The -1 is passed by position as loadingState; the reward factories below do the
             * same.
             */
            fun createAnonymous() = Event(-1, isAnonymous = true)

            fun createShowSupport() = Event(showExternalData = ExternalData.ShowSupport)

            fun createShowHelp() = Event(showExternalData = ExternalData.ShowHelp)

            fun createShowFaq() = Event(showExternalData = ExternalData.ShowFaq)

            fun createShowReward(reward: RewardWallet.StatefulReward) = Event(showExternalData = ExternalData.ShowReward(reward))

            /**
             * Sets rewardToUpdate but leaves errorUpdate null, so hasRewardToUpdate is true and
             * all four status flags are false.
             */
            fun createWithReward(loadingState: Int, reward: RewardWallet.StatefulReward?) = Event(loadingState, reward)

            fun createRewardUpdate(reward: RewardWallet.StatefulReward?) = Event(-1, rewardToUpdate = reward, errorUpdate = 1)

            fun createRewardFailed(reward: RewardWallet.StatefulReward?) = Event(-1, rewardToUpdate = reward, errorUpdate = 2)

            fun createRewardRedeemed(reward: RewardWallet.StatefulReward?) = Event(-1, rewardToUpdate = reward, errorUpdate = 3)

            /**
             * LoyaltyUpdate(null) makes hasLoyaltyUpdate true while carrying no wallet, so readers
             * must still null-check loyaltyData.
             */
            fun createErrorState() = Event(errorUpdate = 3, isAnonymous = false, loyaltyUpdate = LoyaltyUpdate(null))

            fun createLoyaltyUpdate(loyaltyData: RewardWallet) = Event(isAnonymous = false, loyaltyUpdate = LoyaltyUpdate(loyaltyData))

            fun createClaimedOffers(offers: List<StatefulOffer>) = Event(isAnonymous = false, claimedOffers = offers)

            fun createRedeemedOffers(offers: List<StatefulOffer>) = Event(isAnonymous = false, redeemedOffers = offers)

            fun createShowCashback() = Event(showExternalData = ExternalData.ShowCashback)

            fun createShowOfferDetails(offer: StatefulOffer) = Event(showExternalData = ExternalData.ShowOfferDetails(offer))

            fun createShowRedeemed() = Event(showExternalData = ExternalData.ShowRedeemed)
        }
    }

    /**
     * Navigation targets: the objects name fixed destinations, while the data classes carry a
     * payload, so two of them are equal only when their payloads are equal.
     */
    sealed class ExternalData {
        object ShowHelp : ExternalData() {

        }

        object ShowSupport : ExternalData() {

        }

        object ShowFaq : ExternalData() {

        }

        data class ShowReward(val reward: RewardWallet.StatefulReward) : ExternalData() {

        }

        data class ShowOfferDetails(val offer: StatefulOffer) : ExternalData() {

        }

        object ShowRedeemed : ExternalData() {

        }

        object ShowCashback : ExternalData() {
        }
    }

    /**
     * Wrapping a nullable wallet lets Event tell "an update with no wallet" (LoyaltyUpdate(null))
     * apart from "no update" (loyaltyUpdate == null).
     */
    @JvmInline
    value class LoyaltyUpdate(val loyaltyData: RewardWallet?)

    interface View2 : RefreshableSource<Event> {
        fun onLinkClicked(uri: String)
        fun onCodeEntered(code: String)
        fun onRewardClaimed(reward: RewardWallet.StatefulReward)
        fun onRewardRedeemed(reward: RewardWallet.StatefulReward, code: String)
        fun onRefresh()
        fun onLoyaltyInfoClicked()
        fun onTermsClicked()
        fun onSupportClicked()
        fun onHelpClicked()
        fun onOfferClicked(offer: StatefulOffer)
        fun onLoadMore()
        fun onClose()
        fun onRetry()
    }

    /**
     * One-shot lookups return Single, while offer lists return Observable and emit one Offer at a
     * time; the paging cursor is nullable.
     */
    interface Interactor : SessionInteractor {
        fun fetchLoyaltyData(household: String, profile: String, program: String, properties: List<Pair<String, String>>): Single<RewardWallet>
        fun fetchOfferList(deals: String, locationData: String, cursor: String?): Observable<Offer>
        fun fetchClaimedOffers(regionId: String, dealsToken: String, locationData: String?, cursor: String?): Observable<Offer>
        fun fetchRewardDetails(household: String, profile: String, program: String): Single<RewardDetails>
        fun updateLoyaltyData(agreementId: String, rewardWallet: RewardWallet)
        fun observeWalletState(): Observable<SyncEvent>
        fun getLastUpdated(accountId: String, programId: String, count: Int): Single<OffsetDateTime>
        fun markLoyaltySeen(updates: Int)
        fun trackEvent(action: String, name: String, data: Map<String, Any>)
    }

    companion object {
        /**
         * The caller supplies isNetworkError, so the presenter itself does not decide which
         * failures count as network errors.
         */
        fun createPresenter(interactor: Interactor, isNetworkError: (Throwable) -> Boolean): View2 = RewardsPresenter(interactor, isNetworkError)
    }
}
