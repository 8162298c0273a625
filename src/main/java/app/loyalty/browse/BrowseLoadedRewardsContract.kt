/*
 * Defines the loaded-rewards screen's contract: the interactor that fetches a reward wallet, the
 * view model the screen drives, and the Event values the view model emits. The companion's create
 * wires an interactor and a network-error test into the presenter.
 */
package app.loyalty.browse

import app.core2.LoadingState
import app.rewards.IssuedReward
import app.rewards.RewardWallet
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Single

/**
 * The loaded-rewards screen: its interactor (the session repository), its view model (the
 * presenter in this package) and the events the presenter emits.
 */
interface BrowseLoadedRewardsContract {

    interface LoyaltyInteractor : SessionInteractor {
        fun fetchLoyaltyData(
            chain: String,
            userId: String,
            imageSize: String,
            categoryGroups: List<Pair<String, String>>,
        ): Single<RewardWallet>
    }

    /**
     * The view model emits Events as a refreshable source; loadRewards and setImageDensity both
     * take the image density as a string.
     */
    interface ViewModel : RefreshableSource<Event> {
        fun userRequestedRewardDetails(issuedReward: IssuedReward)
        fun reload()
        fun setImageDensity(imageDensity: String)
        fun loadRewards(imageDensity: String)
    }

    /**
     * error holds NO_INTERNET, GENERIC or NETWORK, or null when the event carries no error.
     */
    data class Event(
        override val loadingState: Int = -1,
        val error: Int? = null,
        val loyaltyData: RewardWallet? = null,
    ) : LoadingState {
        /**
         * This is true only when the event carries a wallet; loading and error events leave it
         * false.
         */
        val hasLoyaltyData get() = loyaltyData != null

        companion object {
            /**
             * Because NO_INTERNET is 0, "no error" is shown by null, never by 0.
             */
            const val NO_INTERNET = 0
            const val GENERIC = 1
            const val NETWORK = 2

            fun loadingStateEvent(loadingState: Int) = Event(loadingState = loadingState)
            /**
             * Error events and data events keep the default loadingState of -1; only the loading
             * factories set a value.
             */
            fun loadingEvent() = Event(loadingState = 1)
            fun noInternetEvent() = Event(error = NO_INTERNET)
            fun genericErrorEvent() = Event(error = GENERIC)
            fun networkErrorEvent() = Event(error = NETWORK)
            fun withLoyaltyData(loyaltyData: RewardWallet) = Event(loyaltyData = loyaltyData)
        }
    }

    companion object {
        fun create(
            interactor: LoyaltyInteractor,
            isNetworkError: (Throwable) -> Boolean,
        ): ViewModel = BrowseRewardsPresenter(interactor, isNetworkError)
    }
}
