/*
 * Acts as the registration screen's View: each show method starts an Rx Single from the interactor
 * and turns its result or failure into an Event pushed onto one PublishSubject, which the screen
 * reads through observe(). Every subscription goes into one CompositeDisposable, which clear()
 * empties. The main path is showForm, which runs these steps in order: phone check, member load,
 * email check, then password rules zipped with the associate check, then the member update. Each
 * failure becomes one of the integer error codes declared at the end.
 */
package app.login

import app.data.MissingDataException
import app.data.PhoneNumber
import app.data.StringSource
import app.data.isValidPhone
import logging.Logger
import app.login.RegistrationContract.Event
import app.login.RegistrationContract.FormData
import app.login.RegistrationContract.Interactor
import app.login.RegistrationContract.View
import app.util2.ValueOrError
import auth.EnabledCheck
import auth.EvaluatedPasswordRule
import auth.UserAccount
import auth.Verifiable
import auth.evaluateRules
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.observers.DisposableSingleObserver
import rx.addTo
import rx.tryOnErrorSingle

/**
 * Holds no form state of its own; each call works only from the FormData passed in and from what
 * the interactor returns.
 */
class RegisterUserPresenter(
    private val interactor: Interactor
) : View {
    /**
     * PublishSubject does not replay, so an observer that subscribes late misses events emitted
     * before it subscribed, including the submitting event.
     */
    private val events = PublishSubject.create<Event>()
    /**
     * clear() disposes every tracked subscription but leaves this container usable, so later show
     * calls can still add to it.
     */
    private val disposables = CompositeDisposable()

    override fun observe(): Observable<Event> {
        return events
    }

    override fun clear() {
        disposables.clear()
    }

    override fun showNextScreen() {
        emit(Event.withFocusPhoneNumber())
    }

    /**
     * Loads the member, stops with MissingDataException if the email is null or empty, and
     * otherwise evaluates the password rules, all before looking at the form.
     */
    override fun showFormValidation(formData: FormData) {
        interactor.fetchVersionCheck()
            .flatMap(this::requireEmail)
            .map { member -> member.evaluateRules(formData.password) }
            .subscribeWith(object : DisposableSingleObserver<List<EvaluatedPasswordRule>>() {
                override fun onSuccess(evaluatedRules: List<EvaluatedPasswordRule>) {
                    // With an empty password the rule results are dropped and only the field flags
                    // are sent, so no password list reaches the screen.
                    if (formData.password.isEmpty()) {
                        emit(
                            Event.withPasswordErrors(
                                showAssociateIdUpdate = formData.isAssociateRequired(),
                                showAssociateErrorUpdate = formData.requiresPassword(),
                                showPhoneNumberErrorUpdate = formData.hasValidEmail(),
                                showZipCodeErrorUpdate = formData.hasInvalidZip()
                            )
                        )
                        return
                    } else {
                        // The emitted event depends on whether the form passes validate() against
                        // the freshly evaluated rules.
                        if (formData.validate(evaluatedRules)) {
                            emit(
                                Event.withPasswordErrorsAndAssociateId(
                                    evaluatedRules,
                                    formData.isAssociateRequired()
                                )
                            )
                        } else {
                            emit(
                                Event.withPasswordErrors(
                                    passwordErrors = evaluatedRules,
                                    showAssociateIdUpdate = formData.isAssociateRequired(),
                                    showAssociateErrorUpdate = formData.requiresPassword(),
                                    showPhoneNumberErrorUpdate = formData.hasValidEmail(),
                                    showZipCodeErrorUpdate = formData.hasInvalidZip()
                                )
                            )
                        }
                    }
                }

                // Only a missing email gets its own code (5) and is logged; any other failure
                // becomes code 1.
                override fun onError(e: Throwable) {
                    val event = when (e) {
                        is MissingDataException -> {
                            Logger.logError(e, mapOf("context" to "Reached sign up without email"))
                            Event.withError(error = ERROR_NO_AUTH_TOKEN)
                        }
                        else -> Event.withError(error = ERROR_UNKNOWN)
                    }
                    emit(event)
                }
            })
            .addTo(disposables)
    }

    /**
     * This is the single path by which every event reaches observe(); all callbacks in this class
     * go through it.
     */
    fun emit(errorWithPasswords: Event) {
        events.onNext(errorWithPasswords)
    }

    override fun showForm(formData: FormData) {
        // A null phone number is parsed as an empty string. Each flatMap runs only after the step
        // before it succeeds, so the first failure skips the rest and goes straight to onError.
        interactor.validatePhone(PhoneNumber.parse(formData.phoneNumber ?: ""))
            .flatMap(this::requireAnswer)
            .flatMap(this::loadMemberState)
            .flatMap(this::checkEmailForMember)
            .flatMap { member -> evaluateMemberRules(formData, member) }
            .flatMap(this::saveMemberPartial)
            .doOnSubscribe(this::resetState)
            .subscribeWith(object : DisposableSingleObserver<UserAccount>() {
                override fun onError(e: Throwable) {
                    // The password list comes only from PasswordValidationException. When it is null, forceError
                    // is set so the form still shows an error state.
                    val passwords = (e as? PasswordValidationException)?.passwordErrorList
                    val isPasswordValidationException = e is PasswordValidationException
                    val event = when {
                        // PasswordValidationException is tested first, so it maps to the password code before any
                        // other branch.
                        isPasswordValidationException -> ERROR_SIGN_UP_PASSWORDS
                        // IllegalStateException can come from checkEmailForMember,
                        // unwrapMemberPartial or the fallback branch of zipPasswordAndAssociate,
                        // and all of these map to code 5 with the same log context.
                        e is IllegalStateException -> {
                            Logger.logError(e, mapOf("context" to "Requesting continue without email"))
                            ERROR_NO_AUTH_TOKEN
                        }
                        // PasswordErrorException is what the zip step returns when both the
                        // password and the associate check fail.
                        e is PasswordErrorException -> ERROR_SIGN_UP_PASSWORDS
                        e is AssociateIdException -> ERROR_SIGN_UP_ASSOCIATE_ID
                        e is LoginException -> ERROR_AUTH_BAD_CREDENTIALS
                        e is AccountMissingException -> ERROR_SIGN_UP_EMAIL_TAKEN
                        else -> ERROR_UNKNOWN
                    }
                    // True only when a PasswordValidationException carries hideAssociateError, for
                    // example a failing password with a verified associate id.
                    val hideAssociateError = e.hasPasswordValidationExceptionCause()
                    // Retry is offered only for AssociateIdException or PasswordErrorException.
                    // The first test never changes this result, because a
                    // PasswordValidationException is never retryable.
                    val shouldRetry = !hideAssociateError && e.isRetryableError()
                    // canContinue is false only when a password list is present. A
                    // PasswordErrorException therefore sends no list and leaves canContinue true.
                    emit(
                        Event.withError(
                            error = event,
                            passwordErrors = passwords,
                            canContinue = passwords == null,
                            showAssociateIdUpdate = shouldRetry
                        )
                    )
                }

                // A fully saved member resets the screen to its initial event.
                override fun onSuccess(value: UserAccount) {
                    emit(Event.initial())
                }
            })
            .addTo(disposables)
    }

    /**
     * A member with no email has its search history cleared first, and the chain then ends with
     * IllegalStateException. Otherwise the email goes through validateEmail.
     */
    private fun checkEmailForMember(member: UserAccount): Single<UserAccount> {
        val email = member.email
        return if (email.isNullOrEmpty()) {
            interactor.clearSearchHistory()
                .andThen(IllegalStateException("missing email").tryOnErrorSingle<UserAccount>())
        } else {
            // A disabled answer becomes AccountMissingException, which showForm reports as code 2.
            interactor.validateEmail(StringSource.fromSource(email))
                .flatMap { answer -> resolveMemberAnswer(member, answer) }
        }
    }

    private fun saveMemberPartial(
        partial: UserAccount
    ): Single<UserAccount> {
        // updateMember is a Completable. The same partial is passed on only after it completes,
        // and a failure passes through unchanged.
        return interactor.updateMember(partial).toSingleDefault(partial)
    }

    /**
     * The Disposable is unused. This runs on subscription, so the submitting event is sent before
     * any interactor work starts.
     */
    private fun resetState(b: Disposable) {
        emit(Event.withSubmitting())
    }

    /**
     * The check value is ignored; this step only orders the member fetch after requireAnswer has
     * passed.
     */
    private fun loadMemberState(it: EnabledCheck): Single<UserAccount> {
        return interactor.fetchVersionCheck()
    }

    /**
     * Shared by showFormValidation; both null and empty email fail with MissingDataException.
     */
    private fun requireEmail(it: UserAccount): Single<UserAccount> {
        val email = it.email
        return if (email.isNullOrEmpty()) {
            val error = MissingDataException("email not found")
            error.tryOnErrorSingle<UserAccount>()
        } else {
            Single.just(it)
        }
    }

    /**
     * Failures from clearSearchHistory are swallowed by onErrorComplete, and a null email becomes
     * "".
     */
    private fun continueWithEmail(it: UserAccount): Single<String> {
        return interactor.clearSearchHistory().onErrorComplete().toSingleDefault(it.email.orEmpty())
    }

    /**
     * A disabled phone check becomes LoginException, which showForm reports as code 3.
     */
    private fun requireAnswer(answer: EnabledCheck): Single<EnabledCheck> {
        return if (answer.isEnabled) {
            Single.just(answer)
        } else {
            LoginException().tryOnErrorSingle()
        }
    }

    /**
     * The given code is passed on as a disclaimer link index.
     */
    override fun showErrorCode(errorCode: Int) {
        emit(Event.withDisclaimerLinkIndex(errorCode))
    }

    /**
     * Unlike showFormValidation, this never requires an email. An empty password returns at once
     * without calling the interactor and sends only the associate flag.
     */
    override fun showEmailForm(formData: FormData) {
        if (formData.password.isEmpty()) {
            emit(
                Event.withPasswordErrors(
                    showAssociateIdUpdate = formData.isAssociateRequired()
                )
            )
            return
        } else {
            interactor.fetchVersionCheck()
                .map { member -> member.evaluateRules(formData.password) }
                .subscribeWith(object : DisposableSingleObserver<List<EvaluatedPasswordRule>>() {
                    override fun onSuccess(value: List<EvaluatedPasswordRule>) {
                        if (formData.validate(value)) {
                            emit(
                                Event.withPasswordErrorsAndAssociateId(
                                    value,
                                    formData.isAssociateRequired()
                                )
                            )
                        } else {
                            emit(
                                Event.withPasswordErrors(
                                    passwordErrors = value,
                                    showAssociateIdUpdate = formData.isAssociateRequired(),
                                    showAssociateErrorUpdate = formData.requiresPassword(),
                                    showPhoneNumberErrorUpdate = formData.hasValidEmail(),
                                    showZipCodeErrorUpdate = formData.hasInvalidZip()
                                )
                            )
                        }
                    }

                    // A failed member fetch still sends the field flags, but with no rule list and
                    // no error code.
                    override fun onError(e: Throwable) {
                        emit(
                            Event.withPasswordErrors(
                                showAssociateIdUpdate = formData.isAssociateRequired(),
                                showAssociateErrorUpdate = formData.requiresPassword(),
                                showPhoneNumberErrorUpdate = formData.hasValidEmail(),
                                showZipCodeErrorUpdate = formData.hasInvalidZip()
                            )
                        )
                    }
                })
                .addTo(disposables)
        }
    }

    override fun showProgress() {
        emit(Event.withShowEmailForm())
    }

    override fun hideProgress() {
        // onErrorReturnItem turns any failure in the fetch or in continueWithEmail into "", so a
        // failed load still sends a login-email event, with an empty email.
        interactor.fetchVersionCheck()
            .flatMap { continueWithEmail(it) }
            .onErrorReturnItem("")
            .subscribeWith(object : DisposableSingleObserver<String>() {
                override fun onSuccess(value: String) {
                    emit(Event.withLoginEmail(value))
                }

                override fun onError(e: Throwable) {
                    emit(Event.withError(error = ERROR_UNKNOWN))
                    Logger.logError(e, mapOf("context" to "Unknown error when attempting to log in"))
                }
            })
            .addTo(disposables)
    }

    override fun clearErrors() {
        emit(Event.withErrorCodeZero())
    }

    /**
     * Used after validateEmail; an enabled answer keeps the member unchanged.
     */
    private fun resolveMemberAnswer(
        member: UserAccount,
        answer: EnabledCheck
    ): Single<UserAccount> {
        return if (answer.isEnabled) {
            Single.just(member)
        } else {
            AccountMissingException().tryOnErrorSingle<UserAccount>()
        }
    }

    /**
     * Runs both checks as ValueOrError values so neither Single fails, zips them, and then unwraps
     * the result into a member or an error. An empty rule list counts as passed, because all() is
     * true on an empty list.
     */
    fun evaluateMemberRules(
        formData: FormData,
        member: UserAccount
    ): Single<UserAccount> {
        val rules = member.evaluateRules(formData.password)
        val rulesStream = when {
            rules.all { it.isPassed } -> Single.just(ValueOrError.ofValue(true))
            else -> Single.just(ValueOrError.ofError<Boolean>(PasswordValidationException(rules)))
        }

        // Three cases. With no employee status, or with isEmployee false or null, the result is
        // "". With isEmployee true and a blank id, it is an AssociateIdException. With isEmployee
        // true and an id, the id is checked remotely.
        val employeeCheck: Single<ValueOrError<String>> = if (!formData.hasEmployeeStatus()) {
            Single.just(ValueOrError.ofValue(""))
        } else if (formData.isEmployee == true) {
            val associateId = formData.associateId
            if (associateId.isNullOrBlank()) {
                Single.just(ValueOrError.ofError(AssociateIdException()))
            } else {
                // Any failure of checkAssociate, network errors included, is replaced with
                // AssociateIdException, so it surfaces as code 6 (or code 4 if the password also
                // failed), never as code 1.
                interactor.checkAssociate(formData.lastName, associateId)
                    .flatMap { isAssociate -> validateAssociate(formData, isAssociate) }
                    .onErrorResumeNext(
                        Single.just(ValueOrError.ofError(AssociateIdException()))
                    )
            }
        } else {
            Single.just(ValueOrError.ofValue(""))
        }
        return Single.zip(rulesStream, employeeCheck) { valueOrErrorPasswordMember, valueOrErrorAssociateId ->
            zipPasswordAndAssociate(
                formData = formData,
                member = member,
                valueOrErrorPasswordMember = valueOrErrorPasswordMember,
                valueOrErrorAssociateId = valueOrErrorAssociateId
            )
        }.flatMap(this::unwrapMemberPartial)
    }

    /**
     * A verified result carries the form's associate id; orEmpty only covers the type, since the
     * id was already checked as not blank.
     */
    private fun validateAssociate(
        formData: FormData,
        isAssociate: Verifiable
    ): Single<ValueOrError<String>> {
        return if (isAssociate.isVerified) {
            Single.just(ValueOrError.ofValue(formData.associateId.orEmpty()))
        } else {
            Single.just(ValueOrError.ofError<String>(AssociateIdException()))
        }
    }

    /**
     * A value wins over an error; a result with neither becomes IllegalStateException, which
     * showForm reports as code 5.
     */
    private fun unwrapMemberPartial(
        it: ValueOrError<UserAccount>
    ): Single<UserAccount> {
        val memberPartial = it.value
        val error = it.error
        return if (memberPartial != null) {
            Single.just(memberPartial)
        } else if (error != null) {
            error.tryOnErrorSingle<UserAccount>()
        } else {
            IllegalStateException("error evaluating member partial").tryOnErrorSingle<UserAccount>()
        }
    }

    /**
     * Combines the two results into the updated member or the single error that showForm maps to a
     * code.
     */
    private fun zipPasswordAndAssociate(
        formData: FormData,
        member: UserAccount,
        valueOrErrorPasswordMember: ValueOrError<Boolean>,
        valueOrErrorAssociateId: ValueOrError<String>
    ): ValueOrError<UserAccount> {
        return when {
            valueOrErrorPasswordMember.hasValue &&
                    valueOrErrorAssociateId.hasValue -> {
                // "" becomes null, so a non-employee who has an employee status set clears the
                // associate id. For example, isEmployee false gives "", then null, and that null
                // is stored.
                val associateId = valueOrErrorAssociateId.requireValue().takeIf { it.isNotEmpty() }
                val associateIdValue = when {
                    // With no employee status at all, the member's existing associate id is kept.
                    formData.hasEmployeeStatus() -> associateId
                    else -> member.associateId
                }
                // Names and password always come from the form. Promotion, phone, mobile flag and
                // zip are taken from the form only when their has-checks pass, and otherwise keep
                // the member's values.
                ValueOrError.ofValue(
                    member.withUpdate(
                        associateId = associateIdValue,
                        firstName = formData.firstName,
                        lastName = formData.lastName,
                        password = formData.password,
                        promotion = if (formData.hasAgreesToPromo()) formData.agreesToPromo else member.promotion,
                        phone = if (formData.hasPhoneNumber()) formData.phoneNumber.orEmpty() else member.phone,
                        phoneIsMobile = if (formData.hasMobilePhone()) formData.isMobilePhone else member.phoneIsMobile,
                        zip = if (formData.hasZip()) formData.zip else member.zip
                    )
                )
            }
            // Password passed but the associate check failed, so this becomes
            // AssociateIdException, code 6 with retry offered.
            valueOrErrorPasswordMember.hasValue &&
                    valueOrErrorAssociateId.hasError -> {
                ValueOrError.ofError(AssociateIdException())
            }
            // Both failed, so the rule list moves into PasswordErrorException, code 4 with retry
            // offered and no list in the event.
            valueOrErrorPasswordMember.hasError &&
                    valueOrErrorAssociateId.hasError -> {
                // This cast holds because rulesStream only ever wraps PasswordValidationException as its error.
                val passwordError = valueOrErrorPasswordMember.error as PasswordValidationException
                ValueOrError.ofError(
                    PasswordErrorException(passwordError.passwordErrorList)
                )
            }
            valueOrErrorPasswordMember.hasError &&
                    valueOrErrorAssociateId.hasValue -> {
                // The flag is true when the associate value is non-blank, meaning a verified id.
                // For example, id "A1" gives true, while a non-employee's "" gives false.
                val hideAssociateError = valueOrErrorAssociateId.value.isNullOrBlank().not()
                val passwordError = valueOrErrorPasswordMember.error as PasswordValidationException
                ValueOrError.ofError(
                    PasswordValidationException(
                        passwordError.passwordErrorList,
                        hideAssociateError
                    )
                )
            }
            else -> {
                // Covers any pair where a side matched neither hasValue nor hasError in the
                // branches above. It is logged and becomes code 5 in showForm.
                val error = IllegalStateException("error when zipping password and associate errors")
                val errorLogContext = mapOf("context" to "checking for correct password and associate id")
                Logger.logError(error, errorLogContext)
                ValueOrError.ofError<UserAccount>(error)
            }
        }
    }

    /**
     * True only when employee status is set and isEmployee is exactly true; a null isEmployee
     * gives false.
     */
    fun FormData.isAssociateRequired(): Boolean {
        return hasEmployeeStatus() && isEmployee == true
    }

    /**
     * True when an associate id is required but blank or null.
     */
    fun FormData.requiresPassword(): Boolean {
        return if (isAssociateRequired() && associateId.isNullOrBlank()) {
            true
        } else {
            false
        }
    }

    /**
     * True only when a phone number is present, not empty, and its parsed form fails isValidPhone.
     * A missing or empty number gives false.
     */
    fun FormData.hasValidEmail(): Boolean {
        return if (!hasPhoneNumber() || phoneNumber.isNullOrEmpty() || PhoneNumber.parse(phoneNumber).isValidPhone()) {
            false
        } else {
            true
        }
    }

    /**
     * True only for a present, non-empty zip that is not exactly five digits. For example, "1234"
     * gives true, "12345" gives false and "" gives false. The regex is rebuilt on every call.
     */
    fun FormData.hasInvalidZip(): Boolean {
        return if (!hasZip() || zip.isNullOrEmpty() || "^[0-9]{5}$".toRegex().matches(zip)) {
            false
        } else {
            true
        }
    }

    /**
     * Drives showAssociateIdUpdate in showForm's error event.
     */
    fun Throwable.isRetryableError(): Boolean {
        return when (this) {
            is AssociateIdException -> true
            is PasswordErrorException -> true
            else -> false
        }
    }

    /**
     * Reads the flag set by the password-failed, associate-passed branch of
     * zipPasswordAndAssociate.
     */
    fun Throwable.hasPasswordValidationExceptionCause(): Boolean {
        // False for anything other than PasswordValidationException.
        return (this as? PasswordValidationException)?.hideAssociateError ?: false
    }

}

/**
 * Integer codes passed to Event.withError. The declaration order does not follow the numbers, and
 * each code is distinct.
 */
private const val ERROR_SIGN_UP_PASSWORDS = 4
private const val ERROR_SIGN_UP_EMAIL_TAKEN = 2
private const val ERROR_NO_AUTH_TOKEN = 5
private const val ERROR_UNKNOWN = 1
private const val ERROR_SIGN_UP_ASSOCIATE_ID = 6
private const val ERROR_AUTH_BAD_CREDENTIALS = 3
