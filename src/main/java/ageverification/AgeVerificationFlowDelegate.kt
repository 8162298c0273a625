package ageverification

import app.carousel.AgeVerificationCarousel
import app.carousel.AgeVerificationCarouselContract
import app.carousel.AgeVerificationCarouselViewState
import app.carousel.CarouselAction
import mvi.DelegatingViewModel
import mvi.ExternalEvent

/**
 * This wraps the carousel view model and exposes the same contract. The carousel sends no external events of its own.
 */
internal class AgeVerificationFlowDelegate(
    viewModel: AgeVerificationCarouselContract,
) : DelegatingViewModel<AgeVerificationCarousel, CarouselAction, AgeVerificationCarouselViewState, ExternalEvent>(viewModel),
    AgeVerificationCarouselContract
