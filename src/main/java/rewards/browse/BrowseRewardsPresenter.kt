/*
 * Turns session and loyalty-data calls on the interactor into a stream of Event values that the UI
 * reads through observe(). Each request starts from getCurrentSession, chains a local or remote
 * load, and pushes events into one PublishSubject as results or errors arrive. Every subscription
 * is added to a shared CompositeDisposable, and clear() drops them all together. onReady does one
 * initial load and then refetches whenever observeSession emits. A PublishSubject does not replay,
 * so events emitted before a subscriber attaches to observe() are not seen by it.
 */
package rewards.browse

import app.data.RemoteDataException
import app.data.SessionInfo
import app.rewards.RewardDetails
import app.rewards.RewardWallet
import app.rewards.RewardWallet.StatefulReward
import app.rewards.forProvisioning
import app.rewards.redeem
import app.rewards.reset
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import rewards.browse.BrowseRewardsContract.Event
import rx.addTo
import rx.toValueOrError

internal class BrowseRewardsPresenter(
	val interactor: BrowseRewardsContract.BrowseRewardsPresenter,
	val isNetworkError: (Throwable) -> Boolean
) : BrowseRewardsContract.BrowseRewardsView {

	private val disposables = CompositeDisposable()
	private val events: PublishSubject<Event> = PublishSubject.create()

	/**
	 * With refresh true this always fetches remotely. Otherwise it emits the stored reward from
	 * loadReward when one exists and fetches only when none does. doOnSubscribe emits its Event.of
	 * code before any loading starts.
	 */
	private fun requestRefresh(refresh: Boolean, imageDensity: String) {
		interactor.getCurrentSession().flatMapCompletable { session ->
			if (refresh) {
				refreshData(session, imageDensity)
			} else {
				interactor.loadReward(session.userId)
					.toValueOrError()
					.flatMapCompletable { reward ->
						if (reward.hasValue) {
							Completable.fromAction { Event.fromLoyalty(reward.requireValue()).emit() }
						} else {
							refreshData(session, imageDensity)
						}
					}
			}
		}.doOnSubscribe {
			Event.of(if (refresh) 1 else 2, null).emit()
		}.subscribe().addTo(disposables)
	}

	/**
	 * Uses the given session, or looks one up when it is null. onErrorComplete stops a session
	 * lookup failure or a storage exception from ending the caller's chain, including the
	 * observeSession stream in onReady.
	 */
	internal fun refreshData(session: SessionInfo? = null, imageDensity: String): Completable =
		(session?.let { Single.just(it) } ?: interactor.getCurrentSession())
			.flatMapCompletable {
				interactor.fetchLoyaltyData(it.chainId, it.userId, imageDensity, emptyList())
					.toValueOrError()
					.doOnSuccess { result ->
						val value = result.value
						// toValueOrError turns fetch failures into values, so they reach this
						// branch. The network check comes first, so a RemoteDataException that
						// isNetworkError accepts produces updating, not empty.
						if (value == null) {
							val throwable = result.requireError()
							when {
								isNetworkError(throwable) -> Event.updating(null).emit()
								throwable is RemoteDataException -> Event.empty(null).emit()
								else -> Event.failed(null).emit()
							}
						} else {
							// The fetched data is stored before the event is emitted.
							interactor.updateLoyaltyData(it.userId, value)
							Event.fromLoyalty(value).emit()
						}
					}.ignoreElement()
			}.onErrorComplete()

	override fun onReady(imageDensity: String) {
		requestRefresh(refresh = false, imageDensity)
		// flatMapCompletable starts a refresh for each new session without cancelling one that is
		// still running.
		interactor.observeSession()
			.flatMapCompletable { session -> refreshData(session, imageDensity) }
			.subscribe()
			.addTo(disposables)
	}

	override fun onDetailsClick(imageDensity: String) = requestRefresh(refresh = true, imageDensity)
	override fun onRetry() = Event.idle().emit()

	/**
	 * Emits the forProvisioning state at subscription. It fetches the reward details, refreshes
	 * loyalty data, and then emits redeem on success.
	 */
	override fun onRewardUpdate(statefulReward: StatefulReward, imageDensity: String) {
		interactor.getCurrentSession()
			.flatMap {
				interactor.fetchRewardDetails(it.userId, it.chainId, statefulReward.reward.rewardId).flatMap { result ->
					refreshData(it, imageDensity).toSingleDefault(result)
				}
			}
			.doOnSubscribe { Event.of(2, statefulReward.forProvisioning).emit() }
			.subscribeWith(
				object : DisposableSingleObserver<RewardDetails>() {
					override fun onSuccess(result: RewardDetails) {
						Event.of(-1, statefulReward.redeem).emit()
					}

					override fun onError(throwable: Throwable) {
						when {
							isNetworkError(throwable) -> Event.updating(statefulReward).emit()
							else -> Event.failed(statefulReward).emit()
						}
						// The reset state always follows the error event, so the reward leaves its
						// provisioning state.
						Event.of(-1, statefulReward.reset).emit()
					}
				}
			).addTo(disposables)
	}

	override fun onRewardCtaClick(statefulReward: StatefulReward) {
	}

	override fun observe(): Observable<Event> = events

	internal fun Event.emit() {
		events.onNext(this)
	}

	/**
	 * clear() disposes the current subscriptions, but the CompositeDisposable can still accept new
	 * ones afterwards.
	 */
	override fun clear() = disposables.clear()
}
