/*
 * Adapts a TsmcRegisterEmail presenter into a presented view model: presenter calls are delegated
 * to presenter, the merger and presenter go to the PresentedViewModel base, and observe exposes
 * the base's observeStates stream.
 */
package com.caltano.tsmc.welcome

import app.store.presentation.PresentedViewModel
import com.caltano.tsmc.welcome.TsmcRegisterEmail.EventMerger
import com.caltano.tsmc.welcome.TsmcRegisterEmail.Presenter
import com.caltano.tsmc.welcome.TsmcRegisterEmail.RegisterEmailEvent
import io.reactivex.Observable

/**
 * Presented view model that forwards all presenter calls to [presenter].
 */
internal class WelcomeViewWrapper(
    collector: EventMerger,
    presenter: Presenter,
) : TsmcRegisterEmail.Presenter by presenter,
  PresentedViewModel<RegisterEmailEvent, Presenter, EventMerger>(collector, presenter) {
  fun onActivated() {}
  override fun onResume() {}
  override fun observe(): Observable<RegisterEmailEvent> = observeStates()
}
