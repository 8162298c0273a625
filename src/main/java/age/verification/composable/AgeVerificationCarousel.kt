/*
 * Draws one page of the age verification help carousel from the model's view state. Skip and Next
 * sit below the page. Both buttons close the carousel through onCloseClick on the last page. On
 * any earlier page, Next asks the model for the next page, and that page comes back through the
 * state flow.
 */
package age.verification.composable

import ageverification.AgeVerificationHelpCarouselScreen
import ageverification2.AgeVerificationTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import app.carousel.AgeVerificationCarouselContract
import app.carousel.CarouselAction
import app.resources.R
import theme.AppTheme

/**
 * The help carousel of the age verification screens (HelpCarouselDialog on the landing screen): the page the model is on,
 * with Skip, which closes it, and Next, which turns the page (or closes it on the last one).
 */
@Composable
internal fun AgeVerificationCarousel(
    appName: String,
    viewModel: AgeVerificationCarouselContract,
    onCloseClick: () -> Unit,
) {
    // The initial view state is shown until the flow emits, and each new state recomposes the
    // carousel.
    val state = viewModel.viewStateFlow.collectAsState(viewModel.initialViewState).value
    // Rebuilt on each recomposition. The title is the current screen's name, and the app name
    // fills the subtitle's format string.
    val page = HelpCarouselScreen(
        screen = state.currentScreen,
        image = rememberVectorPainter(Icons.Default.Info),
        title = state.currentScreen.name,
        subtitle = stringResource(R.string.age_verification_help_subtitle, appName),
    )
    // The column is painted in the theme background so the carousel is opaque.
    Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.background)) {
        // The title also serves as the image's content description.
        AgeVerificationHelpCarouselScreen(
            image = page.image,
            title = page.title,
            titleStyle = AgeVerificationTheme.typography.helpCarouselTitle,
            subtitle = page.subtitle,
            subtitleStyle = AgeVerificationTheme.typography.helpCarouselSubtitle,
            backgroundColor = AppTheme.colors.background,
            carouselImageContentDescription = page.title,
        )
        // SpaceBetween puts Skip at the start edge and Next at the end edge.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Skip closes the carousel from any page.
            TextButton(onClick = onCloseClick) {
                Text(stringResource(R.string.age_verification_help_skip), style = AgeVerificationTheme.typography.helpCarouselSkip)
            }
            // isFinalScreen comes from the state of this composition, so a tap acts on the page
            // that is shown.
            TextButton(onClick = { if (state.isFinalScreen) onCloseClick() else viewModel.sendIntent(CarouselAction.NextScreen) }) {
                Text(stringResource(R.string.age_verification_help_next), style = AgeVerificationTheme.typography.ctaTextLabel)
            }
        }
    }
}
