/*
 * Turns the presenter's update stream into Compose state for the rewards screen, and forwards
 * every other View2 call to that presenter by delegation. onCodeEntered starts the only
 * subscription, just once, and then passes the call on. Each update rewrites the dialog flags,
 * offers, detail and per-reward points it carries, on the Android main thread. onCleared detaches
 * the presenter and disposes the subscription, so clear itself does nothing.
 */
package rewards

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import app.compose.RecompositionWrapper
import rx.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.offer.codec.StatefulOffer

class RewardsViewModel(
    private val presenter: LoyaltyContract.View2
) : ViewModel(),
    LoyaltyContract.View2 by presenter {

    private val disposables = CompositeDisposable()
    /**
     * Guards onCodeEntered so that repeated calls neither subscribe twice nor reach the presenter
     * again.
     */
    private var started = false
    var ready = false
        private set

    val registered = mutableStateOf<Boolean?>(null)
    val refreshing = mutableStateOf(false)
    val signUpVisible = mutableStateOf(false)
    val successVisible = mutableStateOf(false)
    val signInVisible = mutableStateOf(false)

    /**
     * neverEqualPolicy, together with a fresh wrapper for each event, makes even a repeated event
     * notify readers again.
     */
    val offerSelection = mutableStateOf<RecompositionWrapper<LoyaltyContract.ExternalData>?>(null, neverEqualPolicy())

    val activeOffers = mutableStateOf(emptyList<StatefulOffer>())
    val archivedOffers = mutableStateOf(emptyList<StatefulOffer>())

    /**
     * Maps a reward id to its latest state; a later update for the same id replaces that entry.
     */
    val pointsByReward = mutableStateOf(emptyMap<String, Int>())

    val detail = mutableStateOf<LoyaltyContract.LoyaltyUpdate?>(value = null)

    override fun onCleared() {
        presenter.clear()
        disposables.dispose()
    }

    // Detaching from the presenter happens in onCleared.
    override fun clear() {}

    override fun onCodeEntered(imageDensity: String) {
        if (started) {
            return
        }
        started = true

        presenter.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshing.value = it.isActive()

                if (it.isAnonymous != null) {
                    registered.value = it.isAnonymous!!
                }

                // These blocks run in order, so when several flags arrive together the last true
                // one decides the dialogs, and isLoaded hides all three.
                if (it.isRewardShown) {
                    signUpVisible.value = true
                    signInVisible.value = false
                    successVisible.value = false
                }

                if (it.isRedeemed) {
                    signUpVisible.value = false
                    signInVisible.value = true
                    successVisible.value = false
                }

                if (it.isErrorShown) {
                    signUpVisible.value = false
                    signInVisible.value = false
                    successVisible.value = true
                }

                if (it.isLoaded) {
                    signUpVisible.value = false
                    signInVisible.value = false
                    successVisible.value = false
                }

                it.showExternalData?.let { event ->
                    offerSelection.value = RecompositionWrapper(event)
                }

                if (it.hasLoyaltyUpdate) {
                    // checkNotNull throws IllegalStateException when a has-flag is set but its
                    // value is null.
                    detail.value = checkNotNull(it.loyaltyUpdate)
                }

                if (it.hasClaimedOffers) {
                    activeOffers.value = checkNotNull(it.claimedOffers)
                }

                if (it.hasRedeemedOffers) {
                    archivedOffers.value = checkNotNull(it.redeemedOffers)
                }

                if (it.hasRewardToUpdate) {
                    checkNotNull(it.rewardToUpdate).let { update ->
                        pointsByReward.value = pointsByReward.value + (update.reward.rewardId to update.state)
                    }
                }
            }
            .addTo(disposables)

        presenter.onCodeEntered(imageDensity)
    }
}
