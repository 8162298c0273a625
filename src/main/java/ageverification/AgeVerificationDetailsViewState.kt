/*
 * Holds the details form's field values, date limit and display flags as one immutable snapshot,
 * and exposes its common view state through state().
 */
package ageverification

import app.offset.AccountStatus
import mvi.CommonViewState
import mvi.ViewStateHolder

data class AgeVerificationDetailsViewState(
    override val commonViewState: CommonViewState,
    val name: String,
    val surname: String,
    val dateOfBirthDisplayString: String,
    val dateOfBirth: AccountStatus?,
    val phone: String,
    val zipCode: String,
    val streetAddress: String,
    val city: String,
    val state: String,
    val submitButtonEnabled: Boolean,
    val validationErrors: Set<ValidationError>,
    val maxDate: Long,
    val showHelpCarousel: Boolean,
    val shouldShowErrorToast: Boolean,
    val shouldShowLoadingIndicator: Boolean,
    val shouldLoadInitialFormValues: Boolean,
): ViewStateHolder<AgeVerificationDetailsViewState> {
    override fun state() = commonViewState

    /**
     * Each constant is compared with a field config's errorState to decide whether that field
     * shows its error text.
     */
    enum class ValidationError {
        FIRST_NAME_TOO_LONG,
        LAST_NAME_TOO_LONG,
        STREET_REQUIRED,
        CITY_REQUIRED,
        STATE_REQUIRED,
        ZIP_INVALID_FORMAT,
    }
}
