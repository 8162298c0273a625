/*
 * Declares the register-email screen's contract: the RegisterEmailEvent state with its birth-date
 * update and error flag, plus the interactor, presenter and merge-strategy interfaces. It also
 * provides factories for the presenter and the merger. The presenter factory passes the interactor
 * into a TsmcRegisterUserPresenter.
 */
package com.caltano.tsmc.welcome

import app.session.BirthDate
import app.session5.ResettableSource
import app.session5.SessionInteractor
import app.core2.LoadingState
import app.core2.MergeStrategy

interface TsmcRegisterEmail {
    data class RegisterEmailEvent(
        override val loadingState: Int = 0,
        val birthDateUpdate: BirthDate? = null,
        val birthMonthDayErrorUpdate: Boolean? = null
    ) : LoadingState {

        val hasBirthDateUpdate: Boolean
            get() = birthDateUpdate != null

        val isBirthMonthDayError: Boolean
            get() = birthMonthDayErrorUpdate == true

        /**
         * Tells an explicit false apart from null, which isBirthMonthDayError cannot do because it
         * reads both as false.
         */
        val isBirthMonthDayNoError: Boolean
            get() = birthMonthDayErrorUpdate == false

        override fun toString(): String {
            return "Event(loadingState=$loadingState, birthDateUpdate=$birthDateUpdate" +
                ", birthMonthDayErrorUpdate=$birthMonthDayErrorUpdate)"
        }

        companion object RegisterEmailEventFactory {
            /**
             * Ties the error flag to the date. ofBirthDate(null) gives birthDateUpdate=null and
             * birthMonthDayErrorUpdate=true, so hasBirthDateUpdate is false and
             * isBirthMonthDayError is true. Any non-null date sets the flag to false.
             */
            fun ofBirthDate(birthDate: BirthDate?): RegisterEmailEvent {
                return RegisterEmailEvent(
                    birthDateUpdate = birthDate,
                    birthMonthDayErrorUpdate = birthDate == null
                )
            }
        }
    }

    interface Interactor : SessionInteractor {
        fun navigateWithEmail(email: String)
    }

    interface Presenter : ResettableSource<RegisterEmailEvent> {
        fun onBirthDatePicked()

        fun onNextClicked()
    }

    interface EventMerger : MergeStrategy<RegisterEmailEvent>

    companion object RegisterEmailFactory {
        fun createPresenter(interactor: Interactor): Presenter {
            return TsmcRegisterUserPresenter(interactor)
        }

        fun createMerger(): EventMerger {
            return RegisterEmailEventMerger()
        }
    }
}
