package app.carousel

import mvi.ExternalEvent
import mvi.MviModel

/**
 * Binds the carousel types; the carousel sends no external events of its own.
 */
internal interface AgeVerificationCarouselContract:
    MviModel<AgeVerificationCarousel, CarouselAction, AgeVerificationCarouselViewState, ExternalEvent>
