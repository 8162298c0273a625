/*
 * Loads the user's reward wallet and publishes the outcome to the view as events through one
 * subject. loadRewards and setImageDensity both run requestRefresh. It emits a loading-state event
 * on subscribe and then fetches loyalty data for the current session. RewardResultHandler maps
 * each result to a data event, or to a no-internet, network or generic error event. Other refresh
 * errors are swallowed, and clear disposes every pending refresh.
 */
package app.loyalty.browse

import app.data.RemoteDataException
import app.data.SessionInfo
import app.rewards.IssuedReward
import app.rewards.RewardWallet
import app.util2.ValueOrError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import rx.toValueOrError

internal class BrowseRewardsPresenter(
    private val interactor: BrowseLoadedRewardsContract.LoyaltyInteractor,
    private val isNetworkError: (Throwable) -> Boolean,
) : BrowseLoadedRewardsContract.ViewModel {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Hot subject, so events emitted before the view subscribes through observe are lost.
     */
    private val rewardEvents: PublishSubject<BrowseLoadedRewardsContract.Event> = PublishSubject.create()

    /**
     * forced picks the loading-state code, 1 for loadRewards and 2 for setImageDensity; the event
     * fires when the subscription starts, before any fetch.
     */
    private fun requestRefresh(forced: Boolean, imageDensity: String) {
        refreshData(null, imageDensity)
            .doOnSubscribe {
                emitEvent(
                    BrowseLoadedRewardsContract.Event.loadingStateEvent(
                        when (forced) {
                            true -> 1
                            false -> 2
                        }
                    )
                )
            }
            .subscribe()
            .addTo(disposables)
    }

    internal fun refreshData(session: SessionInfo?, imageDensity: String): Completable {
        // A given session skips the lookup; requestRefresh always passes null, so the interactor
        // is asked for the session on every refresh.
        val sessionSingle = session?.let { Single.just(it) } ?: interactor.getCurrentSession()

        // The fetch result is converted to ValueOrError and given to RewardResultHandler, which
        // turns it into one view event.
        val targetCompletable = sessionSingle.flatMapCompletable { session: SessionInfo ->
            interactor.fetchLoyaltyData(
                chain = session.chainId,
                userId = session.userId,
                imageSize = imageDensity,
                categoryGroups = emptyList(),
            )
                .toValueOrError()
                .doOnSuccess(RewardResultHandler()::handleResult)
                .ignoreElement()
        }

        // Any error still left, such as a failed session lookup, completes silently, so only the
        // earlier loading event is seen.
        return targetCompletable.onErrorComplete()
    }

    private fun emitEvent(event: BrowseLoadedRewardsContract.Event) {
        rewardEvents.onNext(event)
    }

    override fun userRequestedRewardDetails(issuedReward: IssuedReward) {
    }

    /**
     * Emits only a loading event; no fetch is started here.
     */
    override fun reload() {
        emitEvent(BrowseLoadedRewardsContract.Event.loadingEvent())
    }

    override fun setImageDensity(imageDensity: String) {
        requestRefresh(forced = false, imageDensity = imageDensity)
    }

    override fun loadRewards(imageDensity: String) {
        requestRefresh(forced = true, imageDensity = imageDensity)
    }

    override fun observe(): Observable<BrowseLoadedRewardsContract.Event> {
        return rewardEvents
    }

    /**
     * clear, unlike dispose, leaves the container usable, so later refreshes can still be added to
     * it.
     */
    override fun clear() {
        disposables.clear()
    }

    private inner class RewardResultHandler {
        fun handleResult(result: ValueOrError<RewardWallet>) {
            // A null value marks a failure, and requireError then supplies the error.
            val event = when (val walletOrNull = result.value) {
                null -> {
                    val error = result.requireError()

                    when {
                        // Order matters: the network check runs first, so a RemoteDataException
                        // that isNetworkError also accepts becomes a no-internet event.
                        isNetworkError(error) -> BrowseLoadedRewardsContract.Event.noInternetEvent()
                        error is RemoteDataException -> BrowseLoadedRewardsContract.Event.networkErrorEvent()
                        else -> BrowseLoadedRewardsContract.Event.genericErrorEvent()
                    }
                }

                else -> BrowseLoadedRewardsContract.Event.withLoyaltyData(walletOrNull)
            }

            // Each handled result emits exactly one event.
            emitEvent(event)
        }
    }
}
