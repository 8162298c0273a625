package app.carousel

import mvi.MviModel

/**
 * Binds the carousel types and leaves the last type argument as Any.
 */
internal interface AgeVerificationCarouselContract:
    MviModel<AgeVerificationCarousel, CarouselAction, AgeVerificationCarouselViewState, Any>
