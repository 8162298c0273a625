/*
 * Declares an interactor contract, a view contract that is a RefreshableSource of Event, and the
 * immutable Event value. Each Event factory sets only the fields for one kind of update and leaves
 * the rest at their defaults, so unrelated queries read false. createPresenter builds a
 * VerifyPasswordPresenter and returns it typed as PasswordView.
 */
package app.password

import app.session5.RefreshableSource
import app.session5.SessionInteractor
import auth.LoginRequest
import auth.ProfileUpdate
import app.data.SyncEvent
import app.core2.LoadingState
import io.reactivex.Observable
import io.reactivex.Single

interface PasswordContract {

    interface PasswordInteractor : SessionInteractor {
        fun observeStoreChanges(): Observable<SyncEvent>
        fun observeContinueEnabled(): Observable<Boolean>
        fun getProfile(password: String, deleted: Boolean): Single<ProfileUpdate>
        fun trackEvent(event: LoginRequest, metricsType: Map<String, Any>)
    }

    // loadingState: 0 = none, 2 = loading, -1 = inactive
    data class Event(override val loadingState: Int = 0,
                     private val updateContinueEnabled: Boolean? = null,
                     private val errorType: Int? = null,
                     val passwordForContinue: String? = null,
                     private val completeWorkflow: Boolean = false): LoadingState {

        fun isCompleteWorkflow() = completeWorkflow
        /**
         * True only when a password is present and the workflow is unfinished; passwordEvent("x")
         * gives true, completeWorkflowEvent() gives false.
         */
        fun isContinueAvailable() = passwordForContinue != null && !completeWorkflow
        fun hasErrorType1() = errorType != null && errorType == 1
        /**
         * updateContinueEnabled is tri-state: null, the default, makes both this and
         * isUpdateContinueEnabled false; continueEvent sets it.
         */
        fun isUpdateContinueDisabled() = updateContinueEnabled == false
        fun isUpdateContinueEnabled() = updateContinueEnabled == true
        /**
         * errorType holds one value, so errorEvent(2) makes just hasErrorType2 true; null makes
         * all three false.
         */
        fun hasErrorType2() = errorType != null && errorType == 2
        fun hasErrorType3() = errorType != null && errorType == 3

        companion object {
            fun completeWorkflowEvent() = Event(completeWorkflow = true)
            fun passwordEvent(currentPassword: String) = Event(loadingState = -1, passwordForContinue = currentPassword)
            /**
             * Turning loading off gives -1, not the default 0; passwordEvent and errorEvent also
             * set -1.
             */
            fun toggleLoading(active: Boolean) = if (active) Event(loadingState = 2) else Event(loadingState = -1)
            fun errorEvent(errorType: Int) = Event(loadingState = -1, errorType = errorType)
            fun continueEvent(enableContinue: Boolean) = Event(updateContinueEnabled = enableContinue)
        }
    }

    interface PasswordView: RefreshableSource<Event> {
        fun showErrorMessage(errorMessage: String, title: Int, isBoldTitle: Boolean)
        fun showTitle(title: String)
        fun setContinueEnabled(enable: Boolean)
        fun dismissDialog()
    }

    companion object {
        /**
         * isNetworkError is handed to the presenter unchanged.
         */
        fun createPresenter(interactor: PasswordInteractor, isNetworkError: (Throwable) -> Boolean): PasswordView {
            return VerifyPasswordPresenter(interactor, isNetworkError)
        }
    }
}
