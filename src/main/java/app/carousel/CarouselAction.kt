/*
 * Defines the four carousel actions, each a singleton compared by equality.
 */
package app.carousel

import mvi.ModelIntent

internal sealed class CarouselAction: ModelIntent {
    object NextScreen : CarouselAction()
    object CloseDialog : CarouselAction()
    object Dismiss : CarouselAction()
    object Reset: CarouselAction()
}
