/*
 * Holds the immutable form state of the age verification details screen and lets the shared MVI
 * store swap in a new common part. key exposes commonState, and convert rebuilds the whole state
 * around a given CommonState while carrying every other field over unchanged.
 */
package ageverification

import app.offset.AccountStatus
import mvi.CommonState
import mvi.KeyedStore

data class AgeVerificationDetailsModelState(
    val commonState: CommonState,
    val name: String,
    val surname: String,
    val dateOfBirth: AccountStatus?,
    val phone: String,
    val zipCode: String,
    val streetAddress: String,
    val city: String,
    val state: String,
    val maxDate: Long,
    val showHelpCarousel: Boolean,
    val validationErrors: Set<AgeVerificationDetailsViewState.ValidationError>,
    val shouldShowErrorToast: Boolean,
    val shouldShowLoadingIndicator: Boolean,
    val shouldLoadInitialFormValues: Boolean
) : KeyedStore<AgeVerificationDetailsModelState> {
    override val key: CommonState
        get() = commonState

    override fun convert(commonState: CommonState): AgeVerificationDetailsModelState {
        // Arguments are positional, so their order must follow the constructor's declaration order
        // (streetAddress, city, state), not the named order used by the initial-state factory.
        return AgeVerificationDetailsModelState(
            commonState,
            name,
            surname,
            dateOfBirth,
            phone,
            zipCode,
            streetAddress,
            city,
            state,
            maxDate,
            showHelpCarousel,
            validationErrors,
            shouldShowErrorToast,
            shouldShowLoadingIndicator,
            shouldLoadInitialFormValues
        )
    }
}
