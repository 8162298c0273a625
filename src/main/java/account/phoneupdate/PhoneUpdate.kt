/*
 * Declares the phone update feature's contract: the Event values the presenter sends out, the
 * Interactor it calls for data, and the View2 interface the UI calls and listens to. Each Event
 * carries a loading state, an integer result code, or both. The companion's create builds the
 * presenter, which is the only View2 implementation shown.
 */
package account.phoneupdate

import app.core2.LoadingState
import app.data.PhoneNumber
import app.session5.ResettableSource
import app.session5.SessionInteractor
import auth.EnabledCheck
import auth.ProfileUpdate
import io.reactivex.Completable
import io.reactivex.Single

interface PhoneUpdate {

  companion object PresenterFactory {
    fun create(
      interactor: Interactor, isNetworkError: (Throwable) -> Boolean
    ): View2 = PhoneUpdatePresenter(interactor, isNetworkError)
  }

  /**
   * errorCode is null on progress-only events, 0 on success, 1 for an invalid phone, 2 for a
   * network failure, 3 for a number in use, and 4 for a server failure.
   */
  data class Event(
    override val loadingState: Int = 0,
    val errorCode: Int? = null,
  ) : LoadingState {
    fun isSuccess(): Boolean = errorCode == 0

    fun isInvalidPhone(): Boolean = errorCode == 1

    fun isPhoneInUse(): Boolean = errorCode == 3

    companion object {
      /**
       * errorCode stays null here, so isSuccess, isInvalidPhone and isPhoneInUse all return false
       * for such events.
       */
      fun withLoadingState(loadingState: Int) = Event(loadingState)

      fun invalidPhone() = Event(errorCode = 1)

      fun networkError() = Event(errorCode = 2)

      fun phoneInUse() = Event(errorCode = 3)

      fun serverError() = Event(errorCode = 4)

      fun success() = Event(errorCode = 0)
    }

  }

  interface Interactor : SessionInteractor {

    fun checkPhone(phoneNumber: PhoneNumber): Single<EnabledCheck>

    /**
     * refresh is passed through to the caller's data layer unchanged, so its effect depends on the
     * Interactor implementation.
     */
    fun getProfile(
      userId: String,
      refresh: Boolean,
    ): Single<ProfileUpdate>

    fun sendRequest(
      userId: String,
      profile: ProfileUpdate,
    ): Completable
  }

  interface View2 : ResettableSource<Event> {

    fun userRequestedFormUpdate(phoneNumber: String)

    fun userRequestedSaveNumber(
      phoneNumber: String,
      save: Boolean,
    )
  }
}
