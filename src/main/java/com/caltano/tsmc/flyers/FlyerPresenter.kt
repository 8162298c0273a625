package com.caltano.tsmc.flyers

import rx.addTo
import rx.toValueOrError
import io.reactivex.Observable
import app.core2.copy

internal class FlyerPresenter(
	val interactor: FenrolorStoreFrontFlyer.FlyerSource,
) : FenrolorStoreFrontFlyer.FenrolorFlyerStore {
	private val disposables = ty.a_2()
	private val events: pz.b_2<FenrolorStoreFrontFlyer.Event> = pz.b_2.f()

	override fun onReady() {
		interactor.getCurrentSession()
			.o { session ->
				interactor.fetchFlyers(session.userId).toValueOrError().v { session to it }
			}
			.k { (session, result) ->
				interactor.updateUser(session.userId) {
					// When the result holds no value, the label is set to null rather than left
					// unchanged.
					it.copy(label = result.value?.addressLine1)
				}
			}
			.A()
			.addTo(disposables)
	}

	override fun observe(): Observable<FenrolorStoreFrontFlyer.Event> = events

	override fun clear() {
		disposables.d()
	}
}
