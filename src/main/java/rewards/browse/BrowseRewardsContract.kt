/*
 * Declares the contract between a data interactor, which returns RxJava Singles for reward wallets
 * and details, and a view-side source that emits Event values through RefreshableSource. Event
 * packs a numeric loading state, an optional reward to refresh, a status code kept in errorUpdate
 * and an optional wallet. Its factory functions each fill one group of these fields. create builds
 * the view-side object from an interactor and a predicate that classifies throwables as network
 * errors.
 */
package rewards.browse

import app.core2.LoadingState
import app.rewards.RewardDetails
import app.rewards.RewardWallet
import app.rewards.RewardWallet.StatefulReward
import app.rewards.reset
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Single

interface BrowseRewardsContract {

  interface BrowseRewardsPresenter : SessionInteractor {
    fun loadReward(rewardId: String): Single<RewardWallet>
    fun fetchLoyaltyData(
      registrationId: String,
      aid: String,
      retailerId: String,
      filters: List<Pair<String, String>>
    ): Single<RewardWallet>
    fun fetchRewardDetails(
      registrationId: String,
      rewardId: String,
      retailerKey: String
    ): Single<RewardDetails>
    fun updateLoyaltyData(rewardId: String, loyaltyData: RewardWallet)
  }

  interface BrowseRewardsView : RefreshableSource<Event> {
    fun onReady(imageDensity: String)
    fun onRetry()
    fun onDetailsClick(imageDensity: String)
    fun onRewardCtaClick(statefulReward: StatefulReward)
    fun onRewardUpdate(statefulReward: StatefulReward, imageDensity: String)
  }

  abstract class Placeholder

  /**
   * The status code sits in errorUpdate; null means no status, which is what of and fromLoyalty
   * produce.
   */
  data class Event(
    override val loadingState: Int = 0,
    val rewardToUpdate: StatefulReward? = null,
    val errorUpdate: Int? = null,
    val showExternalData: Placeholder? = null,
    val loyaltyData: RewardWallet? = null,
  ) : LoadingState {

    /**
     * Each status check compares errorUpdate with one constant, so a null errorUpdate makes all
     * four checks false.
     */
    val isIdle: Boolean
      get() = errorUpdate == Event.IDLE
    val isUpdating: Boolean
      get() = errorUpdate == Event.UPDATING
    val isEmpty: Boolean
      get() = errorUpdate == Event.EMPTY
    val isFailed: Boolean
      get() = errorUpdate == Event.FAILED
    val hasLoyaltyData get() = loyaltyData != null
    val hasRewardToUpdate get() = rewardToUpdate != null

    companion object EventFactory {
      const val IDLE = 0
      const val UPDATING = 1
      const val EMPTY = 2
      const val FAILED = 3

      /**
       * idle is the only factory that sets the IDLE status, and it clears every other field.
       */
      fun idle(): Event = Event(
        loadingState = 0,
        rewardToUpdate = null,
        errorUpdate = IDLE,
        showExternalData = null,
        loyaltyData = null
      )

      /**
       * of sets no status, so it carries only a loading state and an optional reward.
       */
      fun of(loadingState: Int, rewardToUpdate: StatefulReward?): Event =
        Event(
          loadingState = loadingState,
          rewardToUpdate = rewardToUpdate,
          errorUpdate = null,
          showExternalData = null,
          loyaltyData = null
        )

      /**
       * updating, empty and failed all set loadingState to -1 and pass any reward through reset
       * before storing it.
       */
      fun updating(rewardToUpdate: StatefulReward?): Event = Event(
        loadingState = -1,
        rewardToUpdate = rewardToUpdate?.reset,
        errorUpdate = UPDATING,
        showExternalData = null,
        loyaltyData = null
      )

      fun empty(rewardToUpdate: StatefulReward?): Event = Event(
        loadingState = -1,
        rewardToUpdate = rewardToUpdate?.reset,
        errorUpdate = EMPTY,
        showExternalData = null,
        loyaltyData = null
      )

      fun failed(rewardToUpdate: StatefulReward?): Event = Event(
        loadingState = -1,
        rewardToUpdate = rewardToUpdate?.reset,
        errorUpdate = FAILED,
        showExternalData = null,
        loyaltyData = null
      )

      /**
       * fromLoyalty carries only the wallet with loading state 0 and a null status, so it changes
       * no status flags in a consumer that checks them.
       */
      fun fromLoyalty(loyaltyData: RewardWallet): Event =
        Event(
          loadingState = 0,
          rewardToUpdate = null,
          errorUpdate = null,
          showExternalData = null,
          loyaltyData = loyaltyData
        )
    }
  }

  companion object {
    /**
     * The qualified name points to the class in the rewards.browse package; inside this interface,
     * the simple name would resolve to the nested BrowseRewardsPresenter interface.
     */
    fun create(
      interactor: BrowseRewardsPresenter,
      isNetworkError: (Throwable) -> Boolean
    ): BrowseRewardsView = rewards.browse.BrowseRewardsPresenter(interactor, isNetworkError)
  }
}
