/*
 * Subscribes to the presenter's events once, at construction, and turns each event into flags that
 * the screen reads. Flags are set only by their events, errors are cleared only by dismissDialog,
 * and onCleared releases the subscription and then the presenter.
 */
package app.password

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Holds the verify-password screen's state as Compose states, folded from the presenter's events; the
 * screen's calls go on to the presenter.
 */
class VerifyPasswordViewModel(private val presenter: PasswordContract.PasswordView) : ViewModel() {

    /** The route to follow once, after a verified password; [handled] keeps it from being followed twice. */
    class RouteEvent(val content: String) {
        var handled = false
    }

    private val loading = mutableStateOf(false)
    private val continueEnabled = mutableStateOf(false)
    private val genericError = mutableStateOf(false)
    private val noInternetError = mutableStateOf(false)
    private val passwordError = mutableStateOf(false)
    private val successActionRoute: MutableState<RouteEvent?> = mutableStateOf(null)
    private val navigateBack = mutableStateOf(false)

    /** The screen calls setContinueEnabled on each composition; the presenter starts watching once. */
    private var watching = false

    /**
     * Subscribing in the initializer means events arrive from construction on, and observeOn makes
     * render write the states on the main thread.
     */
    private val events: Disposable = presenter.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::render)

    /**
     * Each check is independent, so one event may set several flags, and an event that matches
     * none leaves every state as it was.
     */
    private fun render(event: PasswordContract.Event) {
        if (event.isActive()) loading.value = true
        if (event.isNone()) loading.value = false
        if (event.isUpdateContinueEnabled()) continueEnabled.value = true
        if (event.isUpdateContinueDisabled()) continueEnabled.value = false
        if (event.hasErrorType1()) genericError.value = true
        if (event.hasErrorType2()) noInternetError.value = true
        if (event.hasErrorType3()) passwordError.value = true
        // A fresh RouteEvent for each event starts with handled false, so a repeated route is
        // followed again; a missing password throws IllegalStateException here.
        if (event.isContinueAvailable()) successActionRoute.value = RouteEvent(checkNotNull(event.passwordForContinue))
        if (event.isCompleteWorkflow()) navigateBack.value = true
    }

    fun isLoading(): State<Boolean> = loading
    fun canContinue(): State<Boolean> = continueEnabled
    fun hasGenericError(): State<Boolean> = genericError
    fun hasNoInternetError(): State<Boolean> = noInternetError
    fun hasPasswordError(): State<Boolean> = passwordError
    fun getSuccessActionRoute(): State<RouteEvent?> = successActionRoute
    fun getNavigateBack(): State<Boolean> = navigateBack

    fun showTitle(password: String) = presenter.showTitle(password)

    fun showErrorMessage(password: String, workflow: Int, biometric: Boolean) =
        presenter.showErrorMessage(password, workflow, biometric)

    /**
     * The first call fixes the value passed to the presenter; later calls, with any value, are
     * ignored for the ViewModel's lifetime.
     */
    fun setContinueEnabled(enabled: Boolean) {
        if (watching) return
        watching = true
        presenter.setContinueEnabled(enabled)
    }

    /**
     * All three error flags are cleared before the presenter is told, so whichever dialog was
     * showing closes.
     */
    fun dismissDialog() {
        genericError.value = false
        noInternetError.value = false
        passwordError.value = false
        presenter.dismissDialog()
    }

    /**
     * Disposing first stops render from touching state while the presenter clears.
     */
    override fun onCleared() {
        events.dispose()
        presenter.clear()
    }
}
