/*
 * Binds the set-your-store presenter and merger into a PresentedViewModel. observe() returns the
 * base class's observeStates(), not the presenter's subject. Only onContinue is forwarded;
 * onResume and clear are empty.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.SetYourStore.SetYourStoreMerger
import com.caltano.tsmc.welcome.SetYourStore.SetYourStorePresenter
import io.reactivex.Observable
import app.store.presentation.PresentedViewModel

class SetYourStoreViewModel(
    presenter: SetYourStorePresenter,
    collector: SetYourStoreMerger
) : PresentedViewModel<SetYourStore.Event, SetYourStorePresenter, SetYourStoreMerger>(collector, presenter),
    SetYourStorePresenter {

    private val presenter: SetYourStorePresenter = presenter

    override fun observe(): Observable<SetYourStore.Event> = observeStates()

    override fun onContinue() {
        presenter.onContinue()
    }

    /**
     * Neither the fragment's onResume nor its clear reaches the presenter.
     */
    override fun onResume() {
    }

    override fun clear() {
    }
}
