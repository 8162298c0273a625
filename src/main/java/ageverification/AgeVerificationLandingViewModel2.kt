/*
 * Pins the four MVI type parameters for the landing screen.
 */
package ageverification

import mvi.MviModel

interface AgeVerificationLandingViewModel2 : MviModel<AgeVerificationNoEffect, AgeVerificationEvent, AgeVerificationLandingViewState, AgeVerificationAction>
