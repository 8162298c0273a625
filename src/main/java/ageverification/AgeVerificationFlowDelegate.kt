package ageverification

import app.carousel.AgeVerificationCarousel
import app.carousel.AgeVerificationCarouselContract
import app.carousel.AgeVerificationCarouselViewState
import app.carousel.CarouselAction
import mvi.DelegatingViewModel

/**
 * This wraps the carousel view model and exposes the same contract. Its effect type is Any.
 */
class AgeVerificationFlowDelegate(
    viewModel: AgeVerificationCarouselContract,
) : DelegatingViewModel<AgeVerificationCarousel, CarouselAction, AgeVerificationCarouselViewState, Any>(viewModel),
    AgeVerificationCarouselContract
