/*
 * Defines the login screen's contract: an interactor for account, cipher and session work, a view
 * that shows screens and dialogs, and one Event type that carries pending UI changes as nullable
 * values and flags. The FACTORY builders create Events that each set just the fields for one
 * change and leave the rest at defaults. An EventReducer combines several Events into one and
 * later removes the part already handled. The AuthFactory companion builds a LoginPresenter around
 * an interactor and hands out the reducer implementation.
 */
package app.login

import auth.LoginRequest
import auth.UserAccount
import app.session5.ResettableSource
import app.session5.SessionInteractor
import app.core2.LoadingState
import app.core2.MergeStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.data.SyncEvent
import javax.crypto.Cipher

interface AuthContract {

    /**
     * Data-side operations for the login flow on top of SessionInteractor; each asynchronous call
     * returns an Rx type so the caller decides when to subscribe, while trackEvent returns nothing
     * and gives no completion signal.
     */
    interface AuthInteractor : SessionInteractor {

        fun observeEmail(): Single<String>

        fun observeNewCipher(): Single<Cipher>

        fun updateMember(memberPartial: UserAccount): Completable

        fun trackEvent(
            loginRequest: LoginRequest,
            extraData: Map<String, Any?>
        )

        fun observeStoreChanges(): Observable<SyncEvent>

        fun fetchUnreadCount(): Single<Int>

        fun clearSession(): Completable

    }

    /**
     * Receives rendering commands and, through ResettableSource, is typed to the Event values
     * defined below.
     */
    interface AuthView: ResettableSource<Event> {

        fun showLoading()

        fun showSetupBiometric()

        fun authenticateWithBiometric(cipher: Cipher?)

        fun showWelcome()

        fun showSkipConfirmation()

        fun fillEmail(email: String)

        fun showTerms()

        fun showConfirmDialog(email: String, password: String, authenticated: Boolean)

        fun showErrorDialog(
            email: String,
            password: String
        )

        fun showForgotPassword(email: String)

        fun navigateBack()

        fun showBiometricPrompt()

    }


    /**
     * Marks an email as belonging to a forgot-password request; as a value class it holds only the
     * string, and equality compares the email.
     */
    @JvmInline
    value class ShowUserForgotPassword(val email: String): EmailHolder {

        override val emailAddress: String
            get() = email

    }

    @JvmInline
    value class ShowUserRegister(val email: String): EmailHolder {

        override val emailAddress: String
            get() = email

    }

    /**
     * One batch of UI changes: a null field or false flag means nothing to apply for that part, so
     * every derived property below reads false or null on a default Event.
     */
    data class Event(
        override val loadingState: Int = 0,
        val emailContainer: EmailHolder? = null,
        val loginEnabledUpdate: Boolean? = null,
        val error: Error? = null,
        val formErrorUpdate: Boolean? = null,
        val cipher: Cipher? = null,
        val setupBiometric: Int? = null,
        val showSkipConfirmation: Boolean = false,
        val showTermsAndConditions: Boolean = false,
        val biometricState: Int? = null,
        val clearPassword: Boolean = false,
        val clearEmail: Boolean = false,
        val biometricCancelled: Boolean = false,
    ): LoadingState {
        val isRegisterRequest: Boolean
            get() = emailContainer is ShowUserRegister
        val isForgotPasswordRequest: Boolean
            get() = emailContainer is ShowUserForgotPassword
        /**
         * Each error check compares type against a fixed number; with no error all six read false,
         * and the factory produces type 2 from serverErrorEvent, 1 from errorTypeOneEvent and 0
         * from emptyErrorEvent.
         */
        val isErrorType0: Boolean
            get() = error?.type == 0
        val isErrorType1: Boolean
            get() = error?.type == 1
        val isErrorType2: Boolean
            get() = error?.type == 2
        val isErrorType3: Boolean
            get() = error?.type == 3
        val isErrorType4: Boolean
            get() = error?.type == 4
        val isErrorType5: Boolean
            get() = error?.type == 5
        /**
         * loginEnabledUpdate is three-state: true sets isLoginEnabled, false sets isLoginDisabled,
         * and null leaves both false; formErrorUpdate works the same way for isFormErrorSet and
         * isFormErrorDismissed.
         */
        val isLoginEnabled: Boolean
            get() = loginEnabledUpdate == true
        val isShowSkipConfirmation: Boolean
            get() = showSkipConfirmation
        val isClearPasswordRequest: Boolean
            get() = clearPassword
        val isClearEmailRequest: Boolean
            get() = clearEmail
        val isBiometricCancelled: Boolean
            get() = biometricCancelled
        val isLoginDisabled: Boolean
            get() = loginEnabledUpdate == false
        val isFormErrorSet: Boolean
            get() = formErrorUpdate == true
        val isFormErrorDismissed: Boolean
            get() = formErrorUpdate == false
        val errorTitle: String?
            get() = error?.title
        val errorDescription: String?
            get() = error?.description
        val emailAddress: String?
            get() = emailContainer?.emailAddress
        val hasCipher: Boolean
            get() = cipher != null
        /**
         * setupBiometric 1 and 2 match biometricSetupEnabled and biometricSetupPending, and 0
         * matches biometricSetupDisabled; null reads false on all three.
         */
        val isSetupBiometricOne: Boolean
            get() = setupBiometric == 1
        val isSetupBiometricTwo: Boolean
            get() = setupBiometric == 2
        val isBiometricStateOne: Boolean
            get() = biometricState == 1
        val isBiometricStateTwo: Boolean
            get() = biometricState == 2
        val isBiometricSetupDisabled: Boolean
            get() = setupBiometric == 0

        /**
         * The idle, cipher, biometric and errorEvent builders set loadingState to -1, loadingEvent
         * sets 2, and the rest keep the default 0.
         */
        companion object FACTORY {
            /**
             * Passes its arguments to errorEvent with type 2, so serverErrorEvent(500, "d", "t")
             * gives Error(type 2, serviceCode 500, description "d", title "t") with loadingState
             * -1.
             */
            fun serverErrorEvent(
                serviceCode: Int?,
                description: String?,
                title: String?
            ): Event = errorEvent(2, serviceCode, description, title)

            fun skipConfirmationEvent(): Event = Event(
                showSkipConfirmation = true
            )

            fun showRegisterEvent(email: String) = Event(
                emailContainer = ShowUserRegister(email = email)
            )

            fun showForgotPasswordEvent(email: String) = Event(
                emailContainer = ShowUserForgotPassword(email = email)
            )

            fun idleEvent() = Event(
                loadingState = -1,
            )

            fun cipherEvent(cipher: Cipher) = Event(
                loadingState = -1,
                cipher = cipher,
            )

            /**
             * Unlike cipherEvent, the cipher is optional here, so a biometric state can be sent
             * with hasCipher false.
             */
            fun biometricCipherEvent(
                biometricState: Int,
                cipher: Cipher? = null
            ) = Event(
                loadingState = -1,
                cipher = cipher,
                biometricState = biometricState,
            )

            fun biometricSetupDisabled() = Event(
                loadingState = -1,
                setupBiometric = 0
            )

            fun biometricSetupPending() = Event(
                loadingState = -1,
                setupBiometric = 2
            )

            fun biometricSetupEnabled() = Event(
                loadingState = -1,
                setupBiometric = 1
            )

            /**
             * Wraps the code and optional texts into an Error of the given type and pairs it with
             * loadingState -1.
             */
            fun errorEvent(
                error: Int,
                serviceCode: Int? = null,
                description: String? = null,
                title: String? = null,
            ): Event {

                val errorEvent = Error(
                    serviceCode = serviceCode,
                    description = description,
                    title = title,
                    type = error,
                )

                return Event(
                    loadingState = -1,
                    error = errorEvent
                )

            }

            /**
             * This and emptyErrorEvent build type 1 and type 0 errors with no texts or code, and
             * unlike errorEvent(1) or errorEvent(0) they leave loadingState at the default 0.
             */
            fun errorTypeOneEvent() = Event(
                error = Error(
                    serviceCode = null,
                    description = null,
                    title = null,
                    type = 1,
                ),
            )

            fun emptyErrorEvent() = Event(
                error = Error(
                    serviceCode = null,
                    description = null,
                    title = null,
                    type = 0
                )
            )

            fun formErrorEvent(): Event = Event(
                formErrorUpdate = true
            )

            fun loadingEvent() = Event(
                loadingState = 2,
            )

            /**
             * Passing false yields an explicit disable, distinct from the null that every other
             * builder leaves.
             */
            fun loginEnabledEvent(enabled: Boolean) = Event(
                loginEnabledUpdate = enabled
            )

        }
    }

    /**
     * Lets Event hold either email request in one field, with emailAddress reading the string
     * without a type check.
     */
    sealed interface EmailHolder {
        val emailAddress: String
    }

    /**
     * As a data class it compares by value, which decides whether the reducer's unmerge clears an
     * error.
     */
    data class Error(
        val type: Int,
        val title: String? = null,
        val description: String? = null,
        val serviceCode: Int? = null
    )

    /**
     * EventReducerImpl is the implementation returned by createReducer.
     */
    interface EventReducer: MergeStrategy<Event>

    companion object AuthFactory {

        fun createView(interactor: AuthInteractor): AuthView = LoginPresenter(interactor)

        fun createReducer(): EventReducer = EventReducerImpl()

    }

}
