/*
 * Pairs a CarouselScreen, kept private, with the image, title and subtitle shown for it.
 */
package age.verification.composable

import app.carousel.CarouselScreen
import androidx.compose.ui.graphics.painter.Painter

internal data class HelpCarouselScreen(
    private val screen: CarouselScreen,
    val image: Painter,
    val title: String,
    val subtitle: String,
)
