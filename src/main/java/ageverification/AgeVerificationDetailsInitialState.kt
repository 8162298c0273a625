package ageverification

import mvi.CommonState
import mvi.ModelStateFactory
import app.util.Clock.DefaultClock.currentTimeMillis

object AgeVerificationDetailsInitialState :
    ModelStateFactory<AgeVerificationDetailsModelState> {
    /**
     * Each call builds a new state and recomputes maxDate from the current time.
     */
    override fun create() = AgeVerificationDetailsModelState(
            commonState = CommonState(),
            name = "",
            surname = "",
            dateOfBirth = null,
            phone = "",
            zipCode = "",
            state = "",
            streetAddress = "",
            city = "",
            // 7670 days (about 21 years) before now, in milliseconds
            maxDate = currentTimeMillis() - 662688000000L,
            showHelpCarousel = false,
            validationErrors = emptySet(),
            shouldShowErrorToast = false,
            shouldLoadInitialFormValues = false,
            shouldShowLoadingIndicator = false
        )
}
