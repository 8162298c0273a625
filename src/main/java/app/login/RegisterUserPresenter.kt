package app.login

import app.data.MissingDataException
import app.data.PhoneNumber
import app.data.StringSource
import app.data.isValidPhone
import app.logging.Logger
import app.login.RegisterUser.Event
import app.login.RegisterUser.FormData
import app.login.RegisterUser.Interactor
import app.login.RegisterUser.Presenter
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
import rx.ResultObserver
import rx.addTo
import rx.toSingleError

/**
 * Every screen update goes through emit(); a failing request turns into an error event instead of
 * ending the event stream.
 */
class RegisterUserPresenter(
    private val interactor: Interactor
) : Presenter {
    /**
     * A PublishSubject does not replay, so events emitted before observe() is subscribed are lost.
     */
    private val events = PublishSubject.create<Event>()
    private val disposables = CompositeDisposable()

    override fun observe(): Observable<Event> {
        return events
    }

    override fun clear() {
        // clear() rather than dispose(), so the container still accepts subscriptions added after
        // this call.
        disposables.clear()
    }

    override fun showNextScreen() {
        emit(Event.withFocusPhoneNumber())
    }

    override fun onReady(formData: FormData) {
        interactor.fetchVersionCheck()
            .flatMap(this::requireEmail)
            .map { member -> evaluateRules(member, formData.password) }
            .subscribeWith(object : ResultObserver<List<EvaluatedPasswordRule>>() {
                override fun onSuccess(evaluatedRules: List<EvaluatedPasswordRule>) {
                    // With an empty password, only the form-level flags are emitted and the
                    // evaluated rules are dropped.
                    if (formData.password.isEmpty()) {
                        emit(
                            Event.withPasswordErrors(
                                associateIsRequired = formData.isAssociateRequired(),
                                forceError = formData.requiresPassword(),
                                phoneIsValid = formData.hasValidEmail(),
                                invalidZip = formData.hasInvalidZip()
                            )
                        )
                        return
                    } else {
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
                                    errorList = evaluatedRules,
                                    associateIsRequired = formData.isAssociateRequired(),
                                    forceError = formData.requiresPassword(),
                                    phoneIsValid = formData.hasValidEmail(),
                                    invalidZip = formData.hasInvalidZip()
                                )
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    val event = when (e) {
                        is MissingDataException -> {
                            Logger.logError(e, mapOf("context" to "Reached sign up without email"))
                            Event.withError(errorCode = ERROR_NO_AUTH_TOKEN)
                        }
                        else -> Event.withError(errorCode = ERROR_UNKNOWN)
                    }
                    emit(event)
                }
            })
            .addTo(disposables)
    }

    fun emit(errorWithPasswords: Event) {
        events.onNext(errorWithPasswords)
    }

    override fun userRequestContinue(formData: FormData) {
        // A null phone number is parsed as an empty string.
        interactor.checkPhoneNumber(PhoneNumber.parse(formData.phoneNumber ?: ""))
            .flatMap(this::requireAnswer)
            .flatMap(this::loadMemberState)
            .flatMap(this::checkEmailForMember)
            .flatMap { member -> evaluateMemberRules(formData, member) }
            .flatMap(this::saveMemberPartial)
            .doOnSubscribe(this::resetState)
            .subscribeWith(object : ResultObserver<UserAccount>() {
                override fun onError(e: Throwable) {
                    // The password list comes only from BadPassword. When it is null, forceError
                    // is set so the form still shows an error state.
                    val passwords = (e as? BadPassword)?.passwordErrorList
                    val isBadPassword = e is BadPassword
                    val event = when {
                        // BadPassword is tested first, so it maps to the password code before any
                        // other branch.
                        isBadPassword -> ERROR_SIGN_UP_PASSWORDS
                        e is IllegalStateException -> {
                            Logger.logError(e, mapOf("context" to "Requesting continue without email"))
                            ERROR_NO_AUTH_TOKEN
                        }
                        e is PasswordErrorException -> ERROR_SIGN_UP_PASSWORDS
                        e is AssociateIdException -> ERROR_SIGN_UP_ASSOCIATE_ID
                        e is LoginException -> ERROR_AUTH_BAD_CREDENTIALS
                        e is AccountMissingException -> ERROR_SIGN_UP_EMAIL_TAKEN
                        else -> ERROR_UNKNOWN
                    }
                    val hideAssociateError = e.hasBadPasswordCause()
                    // Retry is offered only for AssociateIdException or PasswordErrorException,
                    // and never when hideAssociateError is set.
                    val shouldRetry = !hideAssociateError && e.isRetryableError()
                    emit(
                        Event.withError(
                            errorCode = event,
                            errorList = passwords,
                            forceError = passwords == null,
                            shouldRetry = shouldRetry
                        )
                    )
                }

                override fun onSuccess(value: UserAccount) {
                    emit(Event.initial())
                }
            })
            .addTo(disposables)
    }

    private fun checkEmailForMember(member: UserAccount): Single<UserAccount> {
        val email = member.email
        // Search history is cleared before failing. The IllegalStateException maps to
        // ERROR_NO_AUTH_TOKEN.
        return if (email.isNullOrEmpty()) {
            interactor.clearSearchHistory()
                .andThen(IllegalStateException("missing email").toSingleError<UserAccount>())
        } else {
            interactor.findMemberByEmail(StringSource.from(email))
                .flatMap { answer -> resolveMemberAnswer(member, answer) }
        }
    }

    private fun saveMemberPartial(
        partial: UserAccount
    ): Single<UserAccount> {
        // Passes the same partial on once the save completes. A failed save reaches onError as
        // ERROR_UNKNOWN.
        return interactor.savePartial(partial).toSingleDefault(partial)
    }

    private fun resetState(b: Disposable) {
        emit(Event.withSubmitting())
    }

    /**
     * The phone check result is discarded. The account is fetched fresh.
     */
    private fun loadMemberState(it: EnabledCheck): Single<UserAccount> {
        return interactor.fetchVersionCheck()
    }

    /**
     * A missing email fails with MissingDataException, which onReady maps to ERROR_NO_AUTH_TOKEN.
     */
    private fun requireEmail(it: UserAccount): Single<UserAccount> {
        val email = it.email
        return if (email.isNullOrEmpty()) {
            val error = MissingDataException("email not found")
            error.toSingleError<UserAccount>()
        } else {
            Single.just(it)
        }
    }

    private fun continueWithEmail(it: UserAccount): Single<String> {
        // A failure to clear history is ignored, and a null email becomes an empty string.
        return interactor.clearSearchHistory().onErrorComplete().toSingleDefault(it.email.orEmpty())
    }

    /**
     * A disabled phone check fails with LoginException, which maps to ERROR_AUTH_BAD_CREDENTIALS.
     */
    private fun requireAnswer(answer: EnabledCheck): Single<EnabledCheck> {
        return if (answer.isEnabled()) {
            Single.just(answer)
        } else {
            LoginException().toSingleError()
        }
    }

    override fun showErrorCode(errorCode: Int) {
        emit(Event.withDisclaimerLinkIndex(errorCode))
    }

    override fun userRequestPasswordValidation(formData: FormData) {
        if (formData.password.isEmpty()) {
            emit(
                Event.withPasswordErrors(
                    associateIsRequired = formData.isAssociateRequired()
                )
            )
            return
        } else {
            interactor.fetchVersionCheck()
                .map { member -> evaluateRules(member, formData.password) }
                .subscribeWith(object : ResultObserver<List<EvaluatedPasswordRule>>() {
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
                                    errorList = value,
                                    associateIsRequired = formData.isAssociateRequired(),
                                    forceError = formData.requiresPassword(),
                                    phoneIsValid = formData.hasValidEmail(),
                                    invalidZip = formData.hasInvalidZip()
                                )
                            )
                        }
                    }

                    // On failure to fetch the account, only the form-level flags are emitted, with
                    // no rule list.
                    override fun onError(e: Throwable) {
                        emit(
                            Event.withPasswordErrors(
                                associateIsRequired = formData.isAssociateRequired(),
                                forceError = formData.requiresPassword(),
                                phoneIsValid = formData.hasValidEmail(),
                                invalidZip = formData.hasInvalidZip()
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

    override fun userRequestLogin() {
        interactor.fetchVersionCheck()
            .flatMap { continueWithEmail(it) }
            .onErrorReturnItem("")
            .subscribeWith(object : ResultObserver<String>() {
                override fun onSuccess(value: String) {
                    emit(Event.withLoginEmail(value))
                }

                override fun onError(e: Throwable) {
                    emit(Event.withError(errorCode = ERROR_UNKNOWN))
                    Logger.logError(e, mapOf("context" to "Unknown error when attempting to log in"))
                }
            })
            .addTo(disposables)
    }

    override fun clearErrors() {
        emit(Event.withErrorCodeZero())
    }

    private fun resolveMemberAnswer(
        member: UserAccount,
        answer: EnabledCheck
    ): Single<UserAccount> {
        // A disabled answer for the email lookup fails with AccountMissingException, which maps to
        // ERROR_SIGN_UP_EMAIL_TAKEN.
        return if (answer.isEnabled()) {
            Single.just(member)
        } else {
            AccountMissingException().toSingleError<UserAccount>()
        }
    }

    fun evaluateMemberRules(
        formData: FormData,
        member: UserAccount
    ): Single<UserAccount> {
        val rules = evaluateRules(member, formData.password)
        val rulesStream = when {
            rules.all { it.isPassed() } -> Single.just(ValueOrError.ofValue(true))
            else -> Single.just(ValueOrError.ofError<Boolean>(BadPassword(rules)))
        }

        // No employee status, or a non-employee, counts as a passed associate check with an empty
        // id.
        val employeeCheck: Single<ValueOrError<String>> = if (!formData.hasEmployeeStatus()) {
            Single.just(ValueOrError.ofValue(""))
        } else if (formData.isEmployee == true) {
            val associateId = formData.associateId
            if (associateId.isNullOrBlank()) {
                Single.just(ValueOrError.ofError(AssociateIdException()))
            } else {
                // Any failure of the associate lookup, including network errors, becomes
                // AssociateIdException.
                interactor.checkAssociate(formData.lastName, associateId)
                    .flatMap { isAssociate -> validateAssociate(formData, isAssociate) }
                    .onErrorResumeNext(
                        Single.just(ValueOrError.ofError(AssociateIdException()))
                    )
            }
        } else {
            Single.just(ValueOrError.ofValue(""))
        }
        // Both inputs always succeed, with failures wrapped in ValueOrError, so zip waits for both
        // checks and the password and associate results can be reported together.
        return Single.zip(rulesStream, employeeCheck) { valueOrErrorPasswordMember, valueOrErrorAssociateId ->
            zipPasswordAndAssociate(
                formData = formData,
                member = member,
                valueOrErrorPasswordMember = valueOrErrorPasswordMember,
                valueOrErrorAssociateId = valueOrErrorAssociateId
            )
        }.flatMap(this::unwrapMemberPartial)
    }

    private fun validateAssociate(
        formData: FormData,
        isAssociate: Verifiable
    ): Single<ValueOrError<String>> {
        return if (isAssociate.isVerified()) {
            Single.just(ValueOrError.ofValue(formData.associateId.orEmpty()))
        } else {
            Single.just(ValueOrError.ofError<String>(AssociateIdException()))
        }
    }

    private fun unwrapMemberPartial(
        it: ValueOrError<UserAccount>
    ): Single<UserAccount> {
        val memberPartial = it.value
        val error = it.error
        return if (memberPartial != null) {
            Single.just(memberPartial)
        } else if (error != null) {
            error.toSingleError<UserAccount>()
        } else {
            IllegalStateException("error evaluating member partial").toSingleError<UserAccount>()
        }
    }

    private fun zipPasswordAndAssociate(
        formData: FormData,
        member: UserAccount,
        valueOrErrorPasswordMember: ValueOrError<Boolean>,
        valueOrErrorAssociateId: ValueOrError<String>
    ): ValueOrError<UserAccount> {
        return when {
            valueOrErrorPasswordMember.hasValue() &&
                    valueOrErrorAssociateId.hasValue() -> {
                // An empty id means the associate check was skipped and is stored as null. The
                // member's own id is kept only when the form has no employee status.
                val associateId = valueOrErrorAssociateId.requireValue().takeIf { it.isNotEmpty() }
                val associateIdValue = when {
                    formData.hasEmployeeStatus() -> associateId
                    else -> member.associateId
                }
                ValueOrError.ofValue(
                    member.copy(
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
            valueOrErrorPasswordMember.hasValue() &&
                    valueOrErrorAssociateId.hasError() -> {
                ValueOrError.ofError(AssociateIdException())
            }
            // Both checks failed: the password list is carried in PasswordErrorException, which
            // isRetryableError treats as retryable.
            valueOrErrorPasswordMember.hasError() &&
                    valueOrErrorAssociateId.hasError() -> {
                // This cast holds because rulesStream only ever wraps BadPassword as its error.
                val passwordError = valueOrErrorPasswordMember.error as BadPassword
                ValueOrError.ofError(
                    PasswordErrorException(passwordError.passwordErrorList)
                )
            }
            valueOrErrorPasswordMember.hasError() &&
                    valueOrErrorAssociateId.hasValue() -> {
                // True when the associate check passed with a real id, so the error handler sets
                // shouldRetry to false and does not flag the associate field.
                val hideAssociateError = valueOrErrorAssociateId.value.isNullOrBlank().not()
                val passwordError = valueOrErrorPasswordMember.error as BadPassword
                ValueOrError.ofError(
                    BadPassword(
                        passwordError.passwordErrorList,
                        hideAssociateError
                    )
                )
            }
            else -> {
                val error = IllegalStateException("error when zipping password and associate errors")
                val errorLogContext = mapOf("context" to "checking for correct password and associate id")
                Logger.logError(error, errorLogContext)
                ValueOrError.ofError<UserAccount>(error)
            }
        }
    }

    fun FormData.isAssociateRequired(): Boolean {
        return hasEmployeeStatus() && isEmployee == true
    }

    /**
     * True only for an employee whose associate id is null or blank.
     */
    fun FormData.requiresPassword(): Boolean {
        return if (isAssociateRequired() && associateId.isNullOrBlank()) {
            true
        } else {
            false
        }
    }

    /**
     * Returns true only when a phone number is present, non-empty and rejected by isValidPhone.
     * Callers pass it as phoneIsValid.
     */
    fun FormData.hasValidEmail(): Boolean {
        return if (!hasPhoneNumber() || phoneNumber.isNullOrEmpty() || isValidPhone(PhoneNumber.parse(phoneNumber))) {
            false
        } else {
            true
        }
    }

    /**
     * True only for a present, non-empty zip that is not exactly five digits. For example, "1234"
     * gives true, while "12345" and "" give false.
     */
    fun FormData.hasInvalidZip(): Boolean {
        return if (!hasZip() || zip.isNullOrEmpty() || "^[0-9]{5}$".toRegex().matches(zip)) {
            false
        } else {
            true
        }
    }

    fun Throwable.isRetryableError(): Boolean {
        return when (this) {
            is AssociateIdException -> true
            is PasswordErrorException -> true
            else -> false
        }
    }

    fun Throwable.hasBadPasswordCause(): Boolean {
        // False for anything other than BadPassword.
        return (this as? BadPassword)?.hideAssociateError ?: false
    }

}

private const val ERROR_SIGN_UP_PASSWORDS = 4
private const val ERROR_SIGN_UP_EMAIL_TAKEN = 2
private const val ERROR_NO_AUTH_TOKEN = 5
private const val ERROR_UNKNOWN = 1
private const val ERROR_SIGN_UP_ASSOCIATE_ID = 6
private const val ERROR_AUTH_BAD_CREDENTIALS = 3
