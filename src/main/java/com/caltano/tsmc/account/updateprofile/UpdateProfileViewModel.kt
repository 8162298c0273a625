/*
 * Exposes a profile form's state to Compose through mutable state holders, and forwards the
 * ProfileView calls to the wrapped presenter by delegation. The first showProfile subscribes to
 * observe() on the main thread and turns each emitted state into the holders the UI reads. Only
 * after that does it pass the call on to the presenter. All subscriptions sit in one
 * CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package com.caltano.tsmc.account.updateprofile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorType
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileData
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo

internal class UpdateProfileViewModel(
  private val presenter: ProfileView
) : ViewModel(), ProfileView by presenter {
  /**
   * Set on the first showProfile and never reset, so later calls return at once: they add no
   * second subscription and never reach the presenter.
   */
  private var observing = false
  private val disposables = CompositeDisposable()
  val loading = mutableStateOf(false)
  val firstName = mutableStateOf("")
  val lastName = mutableStateOf("")
  val email = mutableStateOf("")
  val error = mutableStateOf(false)
  val loadingError = mutableStateOf(false)
  val completed = mutableStateOf(false)
  val saved = mutableStateOf(false)
  val profileState = mutableStateOf<ErrorType?>(null)

  private fun setFormFields(profileData: ProfileData) {
    firstName.value = profileData.firstName
    lastName.value = profileData.lastName
    email.value = profileData.email
  }

  override fun showProfile(profileData: ProfileData?) {
    when {
      observing -> return
      else -> observing = true
    }

    // Subscribing before the presenter call below lets states emitted in response to that call
    // reach this handler.
    observe()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // The paired checks change a flag only when one side matches; for example, a state that is
        // neither active nor none leaves loading at its earlier value.
        profileState.value = it.showError
        if (it.isActive()) loading.value = true
        if (it.isNone()) loading.value = false
        if (it.isEmailInvalid()) error.value = true
        if (it.isEmailValid()) error.value = false
        // checkNotNull throws if a state reports profile data but carries null.
        if (it.hasProfileData()) setFormFields(checkNotNull(it.profileData))
        if (it.isAllowed()) loadingError.value = true
        if (it.isDenied()) loadingError.value = false
        if (it.isTerminated()) {
          saved.value = true
          completed.value = true
        }
        if (it.isFinished()) completed.value = true
      }
      .addTo(disposables)

    presenter.showProfile(profileData)
  }

  override fun showUpdatedProfile(profileData: ProfileData) =
    presenter.showUpdatedProfile(profileData)

  override fun showProfileForm(profile: ProfileData) =
    presenter.showProfileForm(profile)

  // The presenter is not cleared from here; subscriptions end in onCleared.
  override fun clear() {}

  override fun onCleared() {
    disposables.dispose()
  }
}
