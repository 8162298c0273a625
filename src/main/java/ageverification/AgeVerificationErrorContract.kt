package ageverification

import mvi.MviModel

/**
 * Contract for the Age Verification Error screen.
 */

interface AgeVerificationErrorContract :
    MviModel<Initial, AgeVerificationDetailsEffect, AgeVerificationErrorViewState, AgeVerificationDetailsIntent>
