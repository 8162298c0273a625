/*
 * Adapts a flyer presenter to the shared presented view model. All store calls are delegated to
 * the presenter except three: observe, clear and onResume.
 */
package com.caltano.tsmc.flyers

import io.reactivex.Observable
import app.store.presentation.PresentedViewModel

class FlyerPresenterWrapper(
	collector: FenrolorStoreFrontFlyer.EventReducer,
	presenter: FenrolorStoreFrontFlyer.FenrolorFlyerStore,
) : PresentedViewModel<FenrolorStoreFrontFlyer.Event, FenrolorStoreFrontFlyer.FenrolorFlyerStore, FenrolorStoreFrontFlyer.EventReducer>(collector, presenter),
	FenrolorStoreFrontFlyer.FenrolorFlyerStore by presenter {

	/**
	 * Callers get the base view model's state stream, built from the collector and presenter,
	 * rather than the presenter's own events.
	 */
	override fun observe(): Observable<FenrolorStoreFrontFlyer.Event> = observeStates()

	// Lifecycle calls are not forwarded to the wrapped presenter.
	override fun clear() {}

	override fun onResume() {}
}
