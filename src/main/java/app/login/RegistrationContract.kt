/*
 * Defines the registration screen's contract: an Interactor of asynchronous RxJava account calls,
 * the FormData the user fills in, the Event that carries partial screen updates, and the View and
 * Presenter roles. Events are built through Event's companion factories, combined by a Presenter,
 * and read back through Event's predicate methods. The Factory makes the Presenter as an
 * EventMerger and builds the View around an Interactor, so callers get both roles from one place.
 */
package app.login

import auth.EnabledCheck
import auth.EvaluatedPasswordRule
import auth.UserAccount
import auth.Verifiable
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.PhoneNumber
import app.data.StringSource
import app.data.isValidPhone
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Groups the registration types so they are referred to as RegistrationContract.Event and so on,
 * as EventMerger does.
 */
interface RegistrationContract {

    /**
     * Extends SessionInteractor. Every call here returns a Single or Completable, so no work
     * starts until a caller subscribes.
     */
    interface Interactor : SessionInteractor {

        fun fetchVersionCheck(): Single<UserAccount>

        fun updateMember(memberPartial: UserAccount): Completable

        fun validateEmail(email: StringSource): Single<EnabledCheck>

        fun validatePhone(phoneNumber: PhoneNumber): Single<EnabledCheck>

        fun checkAssociate(lastName: String, associateId: String): Single<Verifiable>

        fun clearSearchHistory(): Completable
    }

    /**
     * Holds the registration form's inputs. The nullable fields count as absent until they are
     * set, and the has… methods below test exactly that null check.
     */
    data class FormData(
        val firstName: String = "",
        val lastName: String = "",
        val phoneNumber: String? = null,
        val isMobilePhone: Boolean? = null,
        val zip: String? = null,
        val password: String = "",
        val agreesToPromo: Boolean? = null,
        val agreesToTerms: Boolean = false,
        val isEmployee: Boolean? = null,
        val associateId: String? = null
    ) {
        /**
         * An empty companion object lets other code declare extension functions on
         * FormData.Companion.
         */
        companion object

        fun hasPhoneNumber() = phoneNumber != null
        fun hasMobilePhone() = isMobilePhone != null
        fun hasAgreesToPromo() = agreesToPromo != null
        fun hasEmployeeStatus() = isEmployee != null
        fun hasZip() = zip != null

        /**
         * Returns true only when every clause holds, and the optional fields are checked only when
         * present. For example, zip null passes, "12345" passes, and "1234" or "1234a" fails the
         * five-digit pattern.
         */
        fun validate(evaluatedRules: List<EvaluatedPasswordRule>): Boolean {
            // An empty evaluatedRules list passes, because all on an empty list is true.
            // agreesToTerms must be true. When isEmployee is true, associateId must be non-blank;
            // isEmployee false or null skips that check.
            return firstName.isNotBlank()
                    && lastName.isNotBlank()
                    && (!hasPhoneNumber() || PhoneNumber.parse(phoneNumber ?: "").isValidPhone())
                    && (!hasMobilePhone() || isMobilePhone != null)
                    && (!hasZip() || (zip ?: "").matches(Regex("^[0-9]{5}$")))
                    && evaluatedRules.all(EvaluatedPasswordRule::isPassed)
                    && (!hasAgreesToPromo() || agreesToPromo != null)
                    && agreesToTerms
                    && (!hasEmployeeStatus() || isEmployee == false || (associateId ?: "").isNotBlank())
        }
    }

    // Each nullable field is an optional update; null means the event carries no change for it.
    data class Event(
        override val loadingState: Int = 0,

        val advanceRegistration: Boolean = false,

        //Errors
        val errorUpdate: Int? = null,

        //Form
        val loginEmail: String? = null,

        val disclaimerLinkIndex: Int? = null,

        val passwordErrorList: List<EvaluatedPasswordRule>? = null,

        val enableContinueUpdate: Boolean? = null,

        val showAssociateIdUpdate: Boolean? = null,

        val showAssociateErrorUpdate: Boolean? = null,

        val showPhoneNumberErrorUpdate: Boolean? = null,

        val showZipCodeErrorUpdate: Boolean? = null,

        val showEmailFormUpdate : Boolean? = null,

        val focusPhoneNumberUpdate : Boolean? = null

    ):LoadingState {
        /**
         * Factories for the events the registration flow emits. Each sets only the fields it names
         * and leaves the rest at their defaults, which merge treats as no change.
         */
        companion object {
            /**
             * Starting event: loadingState -1, advanceRegistration true, errorUpdate 0, and the
             * associate, phone and zip errors set to hidden.
             */
            fun initial() = Event(loadingState = -1, advanceRegistration = true, errorUpdate = 0,
                showAssociateErrorUpdate = false,
                showPhoneNumberErrorUpdate = false,
                showZipCodeErrorUpdate = false)

            /**
             * Always sets enableContinueUpdate to false, and passes loadingState 0 positionally.
             * Any flag left null keeps its earlier value when merged.
             */
            fun withPasswordErrors(passwordErrors: List<EvaluatedPasswordRule>? = null,
                                   showAssociateIdUpdate: Boolean? = null,
                                   showAssociateErrorUpdate: Boolean? = null,
                                   showPhoneNumberErrorUpdate: Boolean? = null,
                                   showZipCodeErrorUpdate: Boolean? = null) =
                Event(0,
                    passwordErrorList = passwordErrors,
                    enableContinueUpdate = false,
                    showAssociateIdUpdate = showAssociateIdUpdate,
                    showAssociateErrorUpdate = showAssociateErrorUpdate,
                    showPhoneNumberErrorUpdate = showPhoneNumberErrorUpdate,
                    showZipCodeErrorUpdate = showZipCodeErrorUpdate
                )

            /**
             * Like withPasswordErrors, but it enables continue, resets errorUpdate to 0 and hides
             * all three field errors, so merging it clears errors left by earlier events.
             */
            fun withPasswordErrorsAndAssociateId(passwordErrors: List<EvaluatedPasswordRule>?, showAssociateId: Boolean) =
                Event(0,
                    errorUpdate = 0,
                    passwordErrorList = passwordErrors,
                    enableContinueUpdate = true,
                    showAssociateIdUpdate = showAssociateId,
                    showAssociateErrorUpdate = false,
                    showPhoneNumberErrorUpdate = false,
                    showZipCodeErrorUpdate = false
                )

            fun withFocusPhoneNumber() = Event(0, focusPhoneNumberUpdate = true)

            /**
             * Resets the error code to 0 with loadingState -1 and changes nothing else.
             */
            fun withErrorCodeZero() = Event(loadingState = -1, errorUpdate = 0)

            fun withShowEmailForm() = Event(0, showEmailFormUpdate = true)

            /**
             * Carries loadingState -1 with the given error code. canContinue maps to
             * enableContinueUpdate, and a null there leaves it unchanged after merging.
             */
            fun withError(error: Int,
                          passwordErrors: List<EvaluatedPasswordRule>? = null,
                          canContinue: Boolean? = null,
                          showAssociateIdUpdate: Boolean? = null,
                          showAssociateErrorUpdate: Boolean? = null,
                          showPhoneNumberErrorUpdate: Boolean? = null,
                          showZipCodeErrorUpdate: Boolean? = null) =
                Event(loadingState = -1,
                    errorUpdate = error,
                    passwordErrorList = passwordErrors,
                    enableContinueUpdate = canContinue,
                    showAssociateIdUpdate = showAssociateIdUpdate,
                    showAssociateErrorUpdate = showAssociateErrorUpdate,
                    showPhoneNumberErrorUpdate = showPhoneNumberErrorUpdate,
                    showZipCodeErrorUpdate = showZipCodeErrorUpdate)

            /**
             * Sets loadingState 2 and disables continue while a submission runs.
             */
            fun withSubmitting() = Event(loadingState = 2, enableContinueUpdate = false)

            /**
             * Like withDisclaimerLinkIndex below, this passes loadingState 0 and a single form
             * value.
             */
            fun withLoginEmail(email : String) = Event(loadingState = 0, loginEmail = email)

            fun withDisclaimerLinkIndex(index : Int) = Event(loadingState = 0, disclaimerLinkIndex = index)
        }

        /**
         * These predicates compare with == true or == false, so a null field reads as neither
         * shown nor hidden. For example, showZipCodeErrorUpdate null makes both
         * isZipCodeErrorShown and isZipCodeErrorHidden false.
         */
        fun isAssociateErrorHidden() = showAssociateErrorUpdate == false
        fun isAssociateIdHidden() = showAssociateIdUpdate == false
        /**
         * A null list gives false here, so only an explicitly empty list counts as empty.
         * hasPasswordErrors likewise gives false for null.
         */
        fun isPasswordErrorListEmpty() = passwordErrorList?.isEmpty() ?: false
        fun isPhoneNumberErrorHidden() = showPhoneNumberErrorUpdate == false
        fun isZipCodeErrorHidden() = showZipCodeErrorUpdate == false
        fun isAssociateErrorShown() = showAssociateErrorUpdate == true
        fun isAssociateIdShown() = showAssociateIdUpdate == true
        /**
         * Each error-code test matches one exact value, and errorUpdate null matches none of them.
         */
        fun isErrorCodeFour() = errorUpdate == 4
        fun hasDisclaimerLinkIndex() = disclaimerLinkIndex != null
        fun isErrorCodeTwo() = errorUpdate == 2
        fun isEmailFormShown() = showEmailFormUpdate == true
        fun hasLoginEmail() = loginEmail != null
        fun isErrorCodeFive() = errorUpdate == 5
        /**
         * Gives the same result as isErrorCodeFive.
         */
        fun isErrorCodeFiveAlt() = errorUpdate == 5
        fun hasPasswordErrors() = passwordErrorList?.isNotEmpty() ?: false
        fun isErrorCodeThree() = errorUpdate == 3
        fun isPhoneNumberErrorShown() = showPhoneNumberErrorUpdate == true
        fun isZipCodeErrorShown() = showZipCodeErrorUpdate == true
        fun isEnableContinueHidden() = enableContinueUpdate == false
        fun isErrorCodeZero() = errorUpdate == 0
        fun isErrorCodeOne() = errorUpdate == 1
        fun isEnableContinueShown() = enableContinueUpdate == true
        fun isFocusPhoneNumberShown() = focusPhoneNumberUpdate == true
    }

    /**
     * The merge and unmerge contract comes from MergeStrategy over Event, and EventMerger supplies
     * it.
     */
    interface Presenter : MergeStrategy<Event>

    /**
     * Extends RefreshableSource typed on Event. Its methods take FormData to display, an error
     * code, or nothing for the navigation and progress calls.
     */
    interface View : RefreshableSource<Event> {

        fun showForm(formData: FormData)
        fun showErrorCode(errorCode: Int)
        fun clearErrors()
        fun showFormValidation(formData: FormData)
        fun showEmailForm(formData: FormData)
        fun showNextScreen()
        fun showProgress()
        fun hideProgress()
    }

    /**
     * A named companion, so createPresenter and createView can be called on RegistrationContract
     * directly.
     */
    companion object Factory {
        fun createPresenter() : Presenter = EventMerger()
        /**
         * Wraps the given Interactor in a RegisterUserPresenter, returned as the View.
         */
        fun createView(interactor: Interactor) : View = RegisterUserPresenter(interactor)
    }
}
