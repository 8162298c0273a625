package ageverification

import mvi.MviModel

/**
 * Contract for the Age Verification Error screen.
 */

internal interface AgeVerificationErrorContract :
    MviModel<Initial, AgeVerificationDetailsEffect, AgeVerificationErrorViewState, AgeVerificationDetailsIntent>
