/*
 * Acts as a ViewModel facade over another BrowseRewardsView, forwarding every user action to it
 * unchanged. On the first onReady, it subscribes to that view's Event stream on the main thread.
 * Each event is turned into Compose states: a loading flag, three mutually exclusive status flags,
 * the latest wallet and a map of reward states keyed by reward id. onCleared releases the delegate
 * and the subscription.
 */
package rewards.browse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import app.compose.RecompositionWrapper
import app.rewards.RewardWallet
import app.rewards.RewardWallet.StatefulReward
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rewards.LoyaltyContract
import rx.addTo

class BrowseRewardsViewModel(
  private val presenter: BrowseRewardsContract.BrowseRewardsView
) : ViewModel(), BrowseRewardsContract.BrowseRewardsView {

  private val disposables = CompositeDisposable()
  /**
   * Makes onReady act only once, so repeated calls never add a second subscription.
   */
  private var isReady: Boolean = false

  val loyaltyDataState: MutableState<RewardWallet?> = mutableStateOf(null)
  private val loadingFlag: MutableState<Boolean> = mutableStateOf(false)
  private val updatingFlag: MutableState<Boolean> = mutableStateOf(false)
  private val emptyFlag: MutableState<Boolean> = mutableStateOf(false)
  private val failedFlag: MutableState<Boolean> = mutableStateOf(false)
  val rewardCounts: MutableState<Map<String, Int>> = mutableStateOf(emptyMap())

  private val eventState: MutableState<RecompositionWrapper<LoyaltyContract.Event>?> =
    mutableStateOf(null, neverEqualPolicy())

  val loadingState: MutableState<Boolean>
    get() = loadingFlag
  val updatingState: MutableState<Boolean>
    get() = updatingFlag
  val failedState: MutableState<Boolean>
    get() = failedFlag
  val emptyState: MutableState<Boolean>
    get() = emptyFlag

  /**
   * The delegate is cleared here rather than in clear(), which stays a no-op.
   */
  override fun onCleared() {
    presenter.clear()
    disposables.clear()
  }

  override fun onReady(imageDensity: String) {
    if (isReady) return
    isReady = true

    observe()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        loadingFlag.value = it.isActive()
        // At most one status block runs per event, and each one sets all three flags. An event
        // with a null status runs none of them, so the previous flags stay.
        if (it.isUpdating) {
          updatingFlag.value = true
          failedFlag.value = false
          emptyFlag.value = false
        }
        if (it.isFailed) {
          updatingFlag.value = false
          failedFlag.value = true
          emptyFlag.value = false
        }
        if (it.isEmpty) {
          updatingFlag.value = false
          failedFlag.value = false
          emptyFlag.value = true
        }
        if (it.isIdle) {
          updatingFlag.value = false
          failedFlag.value = false
          emptyFlag.value = false
        }
        if (it.hasLoyaltyData) {
          // hasLoyaltyData has already shown the field is non-null, and checkNotNull only narrows
          // the type.
          loyaltyDataState.value = checkNotNull(it.loyaltyData)
        }
        if (it.hasRewardToUpdate) {
          val rewardToUpdate = checkNotNull(it.rewardToUpdate)
          // Adding a pair replaces any entry with the same id, so {"a" to 1} plus ("a" to 2) gives
          // {"a" to 2}. Assigning the new map updates the state.
          rewardCounts.value += (rewardToUpdate.reward.rewardId to rewardToUpdate.state)
        }
      }
      .addTo(disposables)
    // The subscription is set up before the delegate is told to start, so events produced from
    // here on reach the states.
    presenter.onReady(imageDensity)
  }

  override fun onRetry() = presenter.onRetry()

  override fun onDetailsClick(imageDensity: String) = presenter.onDetailsClick(imageDensity)

  override fun onRewardCtaClick(statefulReward: StatefulReward) =
    presenter.onRewardCtaClick(statefulReward)

  override fun onRewardUpdate(statefulReward: StatefulReward, imageDensity: String) =
    presenter.onRewardUpdate(statefulReward, imageDensity)

  override fun clear() {
    // The presenter is cleared in onCleared.
  }

  override fun observe(): Observable<BrowseRewardsContract.Event> = presenter.observe()
}
