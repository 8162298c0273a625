/*
 * Describes the register-user screen as a Presenter that merges Events, a View and an Interactor.
 * The View has calls for email-in-use, the continue button, error messages, moving on and hiding
 * loading. The Interactor adds a Single of birth months to SessionInteractor. The Factory pairs
 * TSMCRegisterUserPresenter with a RegistrationLocationPresenter built around the interactor.
 */
package com.caltano.tsmc.welcome

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.ResettableSource
import app.session5.SessionInteractor
import io.reactivex.Single

interface TSMCRegisterUserContract {

    interface Presenter:
        MergeStrategy<Event>

    interface View:
        ResettableSource<Event> {

        fun showEmailInUse()

        fun setContinueEnabled(enabled: Boolean)

        fun showErrorMessage(messageId: Int)

        fun showNextScreen()

        fun hideLoading()
    }

    interface Interactor:
        SessionInteractor {

        fun observeBirthMonths(): Single<Int>
    }

    /**
     * A null field means no update. Both formPrepType predicates are false on null, so they only
     * split values that are actually set: 0 versus any other number.
     */
    data class Event(
        override val loadingState: Int = 0,
        val formPrepTypeUpdate: Int? = null,
        val showPrepActionInput: Int? = null
    ):
        LoadingState {

        fun hasShowPrepActionInput() =
            showPrepActionInput != null

        fun isFormPrepTypeUpdateZero() =
            formPrepTypeUpdate == 0

        fun isFormPrepTypeUpdateNonZero() =
            formPrepTypeUpdate != null && formPrepTypeUpdate != 0

        companion object EventFactory {

            fun ofShowPrepActionInput(value: Int) =
                Event(showPrepActionInput = value)

            /**
             * Built through ofFormPrepTypeUpdate(0), so isFormPrepTypeUpdateZero holds on the
             * result.
             */
            fun formPrepTypeUpdateZero() =
                ofFormPrepTypeUpdate(0)

            fun ofFormPrepTypeUpdate(formPrepTypeUpdate: Int) =
                Event(formPrepTypeUpdate = formPrepTypeUpdate)
        }
    }

    companion object Factory {

        fun createPresenter():
            Presenter = TSMCRegisterUserPresenter()

        fun createView(
            interactor: Interactor
        ):
            View = RegistrationLocationPresenter(interactor)
    }
}
