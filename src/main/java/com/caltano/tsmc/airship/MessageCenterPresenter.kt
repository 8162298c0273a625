/*
 * Requests ads for a screen and broadcasts the result as events. trackScreen looks up the current
 * session, fetches the HeroBottom placement for that session's user, and publishes an Event built
 * from the ad aggregate only when the fetch yields a value. Events go through a PublishSubject, so
 * only subscribers attached before publication receive them.
 */
package com.caltano.tsmc.airship

import com.caltano.tsmc.airship.AirshipContract.AdInteractor
import com.caltano.tsmc.airship.AirshipContract.Event
import com.caltano.tsmc.airship.AirshipContract.ScreenPresenter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import rx.toValueOrError

internal class MessageCenterPresenter(
  val interactor: AdInteractor
) : ScreenPresenter {
  private val disposables = CompositeDisposable()
  private val eventSubject = PublishSubject.create<Event>()

  override fun trackScreen(networkId: String, siteId: String, screenName: String) {
    interactor.getCurrentSession()
      .flatMap {session ->
        interactor.fetchAds(null, null, networkId, siteId, screenName, session.userId,
          "HeroBottom", "HeroBottom"
        )
          .toValueOrError().map {session to it}
      }
      .subscribe { pair ->
        pair.second.value?.let { aggregate ->
          Event.fromAd(aggregate).publish()
        }
      }
      .addTo(disposables)
  }

  override fun observe(): Observable<Event> = eventSubject
  override fun clear() = disposables.dispose()
  internal fun Event.publish() = eventSubject.onNext(this)
}
