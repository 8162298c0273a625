/*
 * Emits one find-a-store event on a PublishSubject each time onContinue is called. onResume does
 * nothing. Events reach only observers that are subscribed when onContinue runs.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.SetYourStore.SetYourStorePresenter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Repeated Continue taps emit repeated identical events.
 */
class SetYourStorePresenterImpl : SetYourStorePresenter {

    private val events = PublishSubject.create<SetYourStore.Event>()
    private val disposables = CompositeDisposable()

    override fun onResume() {
    }

    override fun observe(): Observable<SetYourStore.Event> = events

    fun SetYourStore.Event.sendEvent() {
        events.onNext(this)
    }

    override fun clear() {
        disposables.clear()
    }

    override fun onContinue() {
        SetYourStore.Event.createFindAStoreEvent().sendEvent()
    }
}
