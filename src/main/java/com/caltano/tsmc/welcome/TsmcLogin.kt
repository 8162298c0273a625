/*
 * Declares the login screen's contract: the LoginEvent state, its merge-strategy and presenter
 * interfaces, and factories that return LoginPresenter and LoginEventMerger. Each click on the
 * presenter produces an event with one update flag set. The merger then combines that event with
 * an accumulated event or removes it again.
 */
package com.caltano.tsmc.welcome

import app.session5.ResettableSource
import app.core2.LoadingState
import app.core2.MergeStrategy

interface TsmcLogin {

    /**
     * Each update flag has three states. Null means the event says nothing about that flag, which
     * lets the merger keep an older value, while true or false is an actual update.
     */
    data class LoginEvent(
        override val loadingState: Int = 0,
        val callAssistanceUpdate: Boolean? = null,
        val emailAssistanceUpdate: Boolean? = null,
        val hideErrorUpdate: Boolean? = null
    ) : LoadingState {

        /**
         * True only for an explicit true; null and false both read as false.
         */
        val isCallAssistanceRequested: Boolean
            get() = callAssistanceUpdate == true

        val isEmailAssistanceRequested: Boolean
            get() = emailAssistanceUpdate == true

        val isHideErrorRequested: Boolean
            get() = hideErrorUpdate == true

        override fun toString(): String {
            return "Event(loadingState=$loadingState, callAssistanceUpdate=$callAssistanceUpdate" +
                ", emailAssistanceUpdate=$emailAssistanceUpdate, hideErrorUpdate=$hideErrorUpdate)"
        }

        /**
         * Each factory sets exactly one flag to true and leaves loadingState at 0 and the other
         * flags null.
         */
        companion object LoginEventFactory {

            fun emailAssistance(): LoginEvent {
                return LoginEvent(emailAssistanceUpdate = true)
            }

            fun callAssistance(): LoginEvent {
                return LoginEvent(callAssistanceUpdate = true)
            }

            fun hideError(): LoginEvent {
                return LoginEvent(hideErrorUpdate = true)
            }
        }
    }

    interface EventMerger : MergeStrategy<LoginEvent>

    interface Presenter : ResettableSource<LoginEvent> {
        fun onEmailAssistanceClicked()

        fun onCallAssistanceClicked()

        fun onHideErrorClicked()
    }

    companion object LoginFactory {
        fun createPresenter(): Presenter {
            return LoginPresenter()
        }

        fun createMerger(): EventMerger {
            return LoginEventMerger()
        }
    }
}
