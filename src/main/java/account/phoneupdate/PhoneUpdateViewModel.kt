/*
 * Turns the presenter's events into Compose state that the screen reads. View2 calls are forwarded
 * to the presenter by delegation, except onResume, which first subscribes once to observe() on the
 * main thread. isActive and isNone come from LoadingState.
 */
package account.phoneupdate

import account.phoneupdate.PhoneUpdate.View2
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo

class PhoneUpdateViewModel(
  private val presenter: View2,
) : ViewModel(),
  View2 by presenter {

  private var started = false

  private val disposables = CompositeDisposable()

  val isSaving = mutableStateOf(false)
  val isSaved = mutableStateOf(false)
  val showInvalidPhoneError = mutableStateOf(false)
  val showPhoneInUseError = mutableStateOf(false)

  override fun onResume() {
    // onResume runs on every composition of the screen, so this guard subscribes only once.
    if (started) {
      return
    }
    started = true

    observe()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        if (it.isSuccess()) {
          isSaved.value = true
        }
        if (it.isActive()) {
          isSaving.value = true
        }
        if (it.isNone()) {
          isSaving.value = false
        }
        // The two error flags are set so that at most one is shown. networkError and serverError
        // events change neither flag.
        if (it.isInvalidPhone()) {
          showInvalidPhoneError.value = true
          showPhoneInUseError.value = false
        }
        if (it.isPhoneInUse()) {
          showInvalidPhoneError.value = false
          showPhoneInUseError.value = true
        }
      }.addTo(disposables)
    // Subscribing before presenter.onResume means no early event is missed.
    presenter.onResume()
  }

  override fun onCleared() {
    // Only this view model's subscription is disposed here. The presenter's own disposables are
    // emptied by its clear().
    disposables.clear()
  }
}
