/*
 * Runs the phone save flow on Rx streams and reports each step as an Event on one shared subject.
 * A save first checks the number and marks loading around that check. An enabled number then goes
 * through session, profile and update calls, and a disabled number reports phone in use. All
 * subscriptions go into one CompositeDisposable, which clear empties.
 */
package account.phoneupdate

import account.phoneupdate.PhoneUpdate.Event
import account.phoneupdate.PhoneUpdate.Interactor
import account.phoneupdate.PhoneUpdate.View2
import app.data.PhoneNumber
import auth.EnabledCheck
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import rx.addTo

internal class PhoneUpdatePresenter(
  val interactor: Interactor,
  private val isNetworkError: (Throwable) -> Boolean,
) : View2 {

  /**
   * A PublishSubject keeps no events, so anything emitted before observe() is subscribed to is
   * lost.
   */
  private val events = PublishSubject.create<Event>()
  private val disposables = CompositeDisposable()

  fun emit(event: Event) {
    events.onNext(event)
  }

  override fun onResume() {
  }

  /**
   * Chains session, then the cached profile, then the update request, all for the same userId. A
   * failure at any step emits serverError once.
   */
  private fun enqueueProfileUpdate(phoneNumber: String) {
    interactor.getCurrentSession().flatMapCompletable { session ->
      interactor.getProfile(session.userId, refresh = false).flatMapCompletable { currentProfile ->
        interactor.sendRequest(
          userId = session.userId,
          currentProfile.withUpdate(phoneNumber = phoneNumber),
        )
      }
    }.doOnError {
      emit(Event.serverError())
    }
      .subscribe({
        emit(Event.success())
      }, {}).addTo(disposables)
  }

  override fun userRequestedFormUpdate(phoneNumber: String) {
  }

  override fun userRequestedSaveNumber(
    phoneNumber: String,
    save: Boolean,
  ) {
    // Loading state 2 is emitted on subscribe and -1 once the check has answered (or is disposed).
    interactor.checkPhone(PhoneNumber.parse(phoneNumber)).doOnSubscribe {
      emit(Event.withLoadingState(2))
    }.doFinally {
      emit(Event.withLoadingState(-1))
    }.subscribeWith(object : DisposableSingleObserver<EnabledCheck>() {
      override fun onSuccess(answer: EnabledCheck) {
        // An enabled number starts the profile update. Otherwise the number is reported as phone
        // in use, and the profile is left untouched.
        answer.isEnabled.run {
          if (this) {
            enqueueProfileUpdate(phoneNumber)
          } else if (!this) {
            emit(Event.phoneInUse())
          }
        }
      }

      override fun onError(e: Throwable) {
        // Any check failure that isNetworkError does not class as a network error is reported
        // as an invalid phone.
        if (isNetworkError(e)) {
          emit(Event.networkError())
        } else {
          emit(Event.invalidPhone())
        }
      }
    }).addTo(disposables)
  }

  override fun observe(): Observable<Event> = events
  /**
   * Only the pending subscriptions are disposed, so the subject stays usable and later calls can
   * emit again.
   */
  override fun clear() {
    disposables.clear()
  }
}
