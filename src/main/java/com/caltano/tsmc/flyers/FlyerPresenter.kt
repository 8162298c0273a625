/*
 * When resumed, loads the current session, fetches flyers for that session's user as a
 * value-or-error result, and then rewrites that user's label with the result's first address line.
 * Errors at any step are swallowed by the empty handlers. The subscription is held in the
 * composite disposable until clear() disposes it.
 */
package com.caltano.tsmc.flyers

import rx.addTo
import rx.toValueOrError
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.core2.copy

internal class FlyerPresenter(
	val interactor: FenrolorStoreFrontFlyer.FlyerSource,
) : FenrolorStoreFrontFlyer.FenrolorFlyerStore {
	private val disposables = CompositeDisposable()
	private val events: PublishSubject<FenrolorStoreFrontFlyer.Event> = PublishSubject.create()

	override fun onResume() {
		interactor.getCurrentSession()
			.flatMap { session ->
				interactor.fetchFlyers(session.userId).toValueOrError().map { session to it }
			}
			.doOnSuccess { (session, result) ->
				interactor.updateUser(session.userId) {
					// When the result carries no value, the safe call makes the label null,
					// replacing whatever label the user had.
					it.copy(label = result.value?.addressLine1)
				}
			}
			.subscribe({ }, { })
			.addTo(disposables)
	}

	override fun observe(): Observable<FenrolorStoreFrontFlyer.Event> = events

	override fun clear() {
		// A disposed CompositeDisposable disposes anything added later, so an onResume after clear
		// subscribes and is cancelled at once.
		disposables.dispose()
	}
}
