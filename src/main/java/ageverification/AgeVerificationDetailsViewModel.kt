/*
 * Drives an age verification form: it loads shopper attributes into the form, checks each field
 * edit as it arrives, and sends the finished form to the age verification gateway. handleIntent
 * turns each action into either a model state update or an effect such as navigation.
 * mapToViewState builds what the screen shows, and it enables submit with the same isSubmittable
 * check that ContinueAction applies before it sends anything. fetchData runs loadUserData, which
 * chains the brand, offer and deal calls before copying attributes into state. An error toast
 * shown after a failed check is hidden later by a delayed job held in timeoutJob.
 */
package ageverification

import app.ageverification.AgeVerificationGateway
import app.ageverification.VerificationFailure
import app.ageverification.VerificationStep
import app.offset.AccountStatus
import app.outcome.Outcome
import app.remote.DealService
import app.shopper2.ShopperAttributes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class AgeVerificationDetailsViewModel(
    private val authenticationInteractor: DealService,
    private val ageVerificationInteractor: AgeVerificationGateway,
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig
) : SwiftlyMviModel<AgeVerificationDetailsModelState, AgeVerificationFlowState, AgeVerificationDetailsAction, AgeVerificationDetailsViewState, AgeVerificationEffect>(
    singleThreadDispatcher = singleThreadDispatcher,
    modelStateFactory = AgeVerificationDetailsInitialState,
    viewModelDependencies = viewModelDependencies
), AgeVerificationDetailsContract {

    /**
     * Holds the pending hide job. RetryAction starts a new job only when this is null or no longer
     * active, so repeated retries within the delay do not stack hide jobs.
     */
    private var timeoutJob: Job? = null // Hides the error toast after a delay

    /**
     * Runs loadBrands first. On success it passes the selected brand to loadOffers, with a lambda
     * that calls loadDeals, and on that success it copies the attributes into state. Null text
     * attributes become empty strings, and a null dob stays null. Errors at either stage are
     * swallowed and leave state untouched, and the method returns Success whichever branch ran.
     * Setting shouldLoadInitialFormValues to true marks the state as holding loaded values.
     */
    private suspend fun loadUserData(): Outcome<Unit, Unit> {
        authenticationInteractor.loadBrands()
            .doOnSuccess { selectedBrand ->
                authenticationInteractor.loadOffers(selectedBrand, false) {
                    authenticationInteractor.loadDeals()
                }
                    .doOnSuccess { shopperAttributesData ->
                        updateState { currentState ->
                            currentState.copy(
                                name = shopperAttributesData.attributes.givenName ?: "",
                                surname = shopperAttributesData.attributes.surName ?: "",
                                dateOfBirth = shopperAttributesData.attributes.dob?.let { dob ->
                                    AccountStatus(dob.year, dob.monthNumber, dob.dayOfMonth)
                                },
                                phone = shopperAttributesData.attributes.phone ?: "",
                                zipCode = shopperAttributesData.attributes.zipCode ?: "",
                                streetAddress = shopperAttributesData.attributes.street ?: "",
                                city = shopperAttributesData.attributes.city ?: "",
                                state = shopperAttributesData.attributes.state ?: "",
                                shouldLoadInitialFormValues = true
                            )
                        }
                    }
                    .doOnError { }
            }
            .doOnError { }
        return Outcome.Success(Unit)
    }

    /**
     * Needs an empty validation error collection, plus non-blank name, surname, street, city,
     * state and zip, plus a date of birth. Phone is not required. A blank zip adds no
     * ZIP_INVALID_FORMAT error, so this check is what stops such a form from being submitted.
     */
    private fun isSubmittable(currentState: AgeVerificationDetailsModelState): Boolean {
        return currentState.validationErrors.isEmpty() &&
                currentState.name.isNotBlank() &&
                currentState.surname.isNotBlank() &&
                currentState.dateOfBirth != null &&
                currentState.streetAddress.isNotBlank() &&
                currentState.city.isNotBlank() &&
                currentState.state.isNotBlank() &&
                currentState.zipCode.isNotBlank()
    }

    /**
     * Email is sent as an empty string and optInOver21 as true. The other opt-ins, the selected
     * store and the PayPal email are sent as null.
     */
    private fun toShopperAttributes(currentState: AgeVerificationDetailsModelState): ShopperAttributes {
        return ShopperAttributes(
            givenName = currentState.name,
            surName = currentState.surname,
            dob = currentState.dateOfBirth,
            phone = currentState.phone,
            email = "",
            zipCode = currentState.zipCode,
            street = currentState.streetAddress,
            city = currentState.city,
            state = currentState.state,
            optInEmail = null,
            optInPush = null,
            selectedStore = null,
            optInOver21 = true,
            paypalEmail = null
        )
    }

    override suspend fun handleIntent(currentModel: AgeVerificationDetailsModelState, intent: AgeVerificationDetailsAction) {
        when (intent) {
            AgeVerificationDetailsAction.ContinueAction -> {
                // Ignores a continue on an incomplete form before the loading indicator is turned
                // on.
                if (!isSubmittable(currentModel)) return

                updateState { it.copy(shouldShowLoadingIndicator = true) }
                // Sends the currentModel snapshot passed to this call rather than re-reading
                // state.
                ageVerificationInteractor.getAccountAccessResult(toShopperAttributes(currentModel))
                    .doOnSuccess { verificationStep ->
                        updateState { it.copy(shouldShowLoadingIndicator = false) }
                        when (verificationStep) {
                            VerificationStep.Approved -> handleExternalEvent(AgeVerificationEffect.NavigateNext)
                            VerificationStep.Rejected -> handleExternalEvent(AgeVerificationEffect.ShowError)
                        }
                    }
                    .doOnError { failure ->
                        when (failure) {
                            is VerificationFailure.VerificationFailed -> {
                                // A retriable failure keeps the user on the form with the error
                                // toast shown. A non-retriable one emits NavigateBack instead.
                                if (failure.canRetry) {
                                    updateState { it.copy(shouldShowLoadingIndicator = false, shouldShowErrorToast = true) }
                                } else {
                                    handleExternalEvent(AgeVerificationEffect.NavigateBack)
                                }
                            }
                            is VerificationFailure.AccountError -> {
                                updateState { it.copy(shouldShowLoadingIndicator = false, shouldShowErrorToast = true) }
                            }
                        }
                    }
            }
            AgeVerificationDetailsAction.BackAction -> handleExternalEvent(AgeVerificationEffect.Dismiss)
            AgeVerificationDetailsAction.RetryAction -> {
                // The condition is true when no job exists or the previous one has finished.
                if (timeoutJob?.isActive != true) {
                     timeoutJob = launchActive {
                        if (timeoutJob != null) {
                            // After 4000 ms the toast is hidden and the field is cleared, which
                            // lets the next RetryAction start a fresh job.
                            delay(4000)
                            updateState { it.copy(shouldShowErrorToast = false) }
                            timeoutJob = null
                        }
                    }
                }
            }
            // Form updates
            is AgeVerificationDetailsAction.FirstNameUpdated -> updateState {
                // The typed value is stored even when it is invalid. For example, a 51-character
                // name adds FIRST_NAME_TOO_LONG, and a 50-character one removes it.
                it.copy(name = intent.firstName, validationErrors = if (intent.firstName.length > 50) it.validationErrors + AgeVerificationDetailsViewState.ValidationError.FIRST_NAME_TOO_LONG else it.validationErrors - AgeVerificationDetailsViewState.ValidationError.FIRST_NAME_TOO_LONG)
            }
            is AgeVerificationDetailsAction.LastNameUpdated -> updateState {
                it.copy(surname = intent.lastName, validationErrors = if (intent.lastName.length > 50) it.validationErrors + AgeVerificationDetailsViewState.ValidationError.LAST_NAME_TOO_LONG else it.validationErrors - AgeVerificationDetailsViewState.ValidationError.LAST_NAME_TOO_LONG)
            }
            is AgeVerificationDetailsAction.DateOfBirthUpdated -> updateState {
                // No validation is done here, so any date supplied replaces the previous one.
                it.copy(dateOfBirth = AccountStatus(intent.year, intent.month, intent.day))
            }
            is AgeVerificationDetailsAction.ZipCodeUpdated -> updateState {
                val newZip = intent.zipCode
                // Accepts either five digits or five digits, a hyphen and four digits. For
                // example, "12345" and "12345-6789" pass, while "1234" and "12345-67" add
                // ZIP_INVALID_FORMAT. A blank value removes the error.
                val zipErrors = if (newZip.isNotBlank() && !newZip.matches("^[0-9]{5}(?:-[0-9]{4})?$".toRegex())) {
                    it.validationErrors + AgeVerificationDetailsViewState.ValidationError.ZIP_INVALID_FORMAT
                } else {
                    it.validationErrors - AgeVerificationDetailsViewState.ValidationError.ZIP_INVALID_FORMAT
                }
                it.copy(zipCode = newZip, validationErrors = zipErrors)
            }
            is AgeVerificationDetailsAction.StreetAddressUpdated -> updateState {
                 // A blank street adds STREET_REQUIRED and a non-blank one removes it. City and
                 // state below follow the same pattern.
                 it.copy(streetAddress = intent.streetAddress, validationErrors = if (intent.streetAddress.isBlank()) it.validationErrors + AgeVerificationDetailsViewState.ValidationError.STREET_REQUIRED else it.validationErrors - AgeVerificationDetailsViewState.ValidationError.STREET_REQUIRED)
            }
            is AgeVerificationDetailsAction.CityUpdated -> updateState {
                it.copy(city = intent.city, validationErrors = if (intent.city.isBlank()) it.validationErrors + AgeVerificationDetailsViewState.ValidationError.CITY_REQUIRED else it.validationErrors - AgeVerificationDetailsViewState.ValidationError.CITY_REQUIRED)
            }
            is AgeVerificationDetailsAction.StateUpdated -> updateState {
                it.copy(state = intent.state, validationErrors = if (intent.state.isBlank()) it.validationErrors + AgeVerificationDetailsViewState.ValidationError.STATE_REQUIRED else it.validationErrors - AgeVerificationDetailsViewState.ValidationError.STATE_REQUIRED)
            }

            AgeVerificationDetailsAction.CancelAction -> {
                // Turns off the flag that loadUserData sets once attributes are loaded.
                updateState { it.copy(shouldLoadInitialFormValues = false) }
            }
            AgeVerificationDetailsAction.DismissAction -> {
                // DismissAction and SubmitAction only hide and show the help carousel, and neither
                // one submits the form.
                updateState { it.copy(showHelpCarousel = false) }
            }
            AgeVerificationDetailsAction.SubmitAction -> {
                 updateState { it.copy(showHelpCarousel = true) }
            }
        }
    }

    override fun mapToViewState(
        currentState: AgeVerificationDetailsModelState
    ): AgeVerificationDetailsViewState {
        val commonViewState = currentState.commonState.toCommonViewState()
        val dob = currentState.dateOfBirth
        return AgeVerificationDetailsViewState(
            commonViewState = commonViewState,
            name = currentState.name,
            surname = currentState.surname,
            dateOfBirthDisplayString = if (dob != null) scheduler.formatLocalDate(dob, "MMMM dd, yyyy") ?: "" else "",
            dateOfBirth = dob,
            phone = currentState.phone,
            zipCode = currentState.zipCode,
            streetAddress = currentState.streetAddress,
            city = currentState.city,
            state = currentState.state,
            submitButtonEnabled = isSubmittable(currentState),
            validationErrors = currentState.validationErrors,
            showHelpCarousel = currentState.showHelpCarousel,
            shouldShowErrorToast = currentState.shouldShowErrorToast,
            shouldShowLoadingIndicator = currentState.shouldShowLoadingIndicator,
            shouldLoadInitialFormValues = currentState.shouldLoadInitialFormValues,
            maxDate = currentState.maxDate
        )
    }

    /**
     * Of these lifecycle hooks only fetchData does any work.
     */
    override suspend fun awaitActivation() { /* No-op */ }
    override suspend fun awaitDeactivation() { /* No-op */ }
    override suspend fun fetchData(): Outcome<Unit, Unit> = loadUserData()
    override suspend fun awaitRefresh() { /* No-op */ }

    companion object
}
