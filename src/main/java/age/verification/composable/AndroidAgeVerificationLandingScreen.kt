/*
 * Renders the age verification landing page and passes every user action to the view model as an
 * AgeVerificationEvent through sendIntent. The view model's viewStateFlow is collected as Compose
 * state. Its showHelpCarousel flag is copied into a remembered local flag, and that flag decides
 * whether a full-width dialog holding the help carousel is shown. The carousel's model comes from
 * the supplied composable factory, which is called only while the dialog content is composed.
 * Texts come from string resources, and colors and typography come from the theme objects; all of
 * them are handed to the shared landing screen.
 */
package age.verification.composable

import ageverification.AgeVerificationEvent
import ageverification.AgeVerificationLandingScreen
import ageverification.AgeVerificationLandingViewModel2
import ageverification2.AgeVerificationTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.carousel.AgeVerificationCarouselContract
import app.composables.ScaffoldWithTopBar
import app.snackbar.TopBar
import app.resources.R
import theme.SwiftlyTheme
import theme.AppTheme

@Composable
internal fun AndroidAgeVerificationLandingScreen(
    appName: String,
    screenTitle: String,
    viewModel: AgeVerificationLandingViewModel2,
    provideAgeVerificationCarouselViewModel:
        @Composable
        () -> AgeVerificationCarouselContract,
) {
    // Starts false and is overwritten from viewState on every composition further down, so the
    // view model's state decides it. remember keeps the same state object across recompositions.
    val showHelpCarousel = remember { mutableStateOf(false) }

    if (showHelpCarousel.value) {
        // Back press and outside taps are turned off, so the user cannot dismiss the dialog those
        // ways; the carousel's close button sends the same Submit event instead.
        // usePlatformDefaultWidth = false lets the carousel grow wider than the platform's default
        // dialog width.
        Dialog(
            onDismissRequest = {
                viewModel.sendIntent(AgeVerificationEvent.Submit)
            },
            properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            ),
        ) {
            AgeVerificationCarousel(
                viewModel = provideAgeVerificationCarouselViewModel(),
                appName = appName,
                onCloseClick = {
                    viewModel.sendIntent(AgeVerificationEvent.Submit)
                },
            )
        }
    }

    // initialViewState supplies the value for the first composition, before viewStateFlow has
    // emitted anything.
    val viewState by viewModel.viewStateFlow.collectAsState(
        initial = viewModel.initialViewState,
    )

    // This write comes after the flag was read for the dialog check above, so a change shows up in
    // the recomposition the write schedules. The dialog closes only when the view model's state
    // reports false; closing the carousel itself just sends Submit.
    showHelpCarousel.value = viewState.showHelpCarousel

    ScaffoldWithTopBar(
        topBar = {
            TopBar(
                title = screenTitle,
                navigationContentDescription = stringResource(R.string.age_verification_landing_back_description),
                onNavigation = {
                    viewModel.sendIntent(AgeVerificationEvent.Load)
                },
                actionIcon = rememberVectorPainter(Icons.Default.Info),
                actionContentDescription = stringResource(R.string.age_verification_landing_more_info_description),
                onAction = {
                    viewModel.sendIntent(AgeVerificationEvent.Refresh)
                },
            )
        },
    ) {
        // The start button sends Start, and the second button sends Help. The title is the age
        // badge, the headline and description the texts below it.
        AgeVerificationLandingScreen(
            backgroundColor = AppTheme.colors.background,
            ageText = stringResource(R.string.age_verification_landing_title),
            ageTextColor = SwiftlyTheme.colors.onPrimary,
            ageTextStyle = AgeVerificationTheme.typography.landingPageAgeLabel,
            ageTextBackgroundColor = SwiftlyTheme.colors.primary,
            titleColor = AppTheme.colors.textPrimary,
            titleText = stringResource(R.string.age_verification_landing_headline),
            titleStyle = AgeVerificationTheme.typography.landingPageTitle,
            subtitleColor = AppTheme.colors.textSecondary,
            subtitleText = stringResource(R.string.age_verification_landing_description),
            subtitleTextStyle = AgeVerificationTheme.typography.landingPageSubtitle,
            primaryCtaText = stringResource(R.string.age_verification_landing_primary_button),
            primaryCtaStyle = ButtonDefaults.buttonColors(backgroundColor = SwiftlyTheme.colors.primary, contentColor = SwiftlyTheme.colors.onPrimary),
            primaryCtaTextStyle = AgeVerificationTheme.typography.ctaTextLabel,
            secondaryCtaText = stringResource(R.string.age_verification_landing_secondary_button),
            secondaryCtaTextStyle = AgeVerificationTheme.typography.ctaTextLabel,
            secondaryCtaStyle = ButtonDefaults.outlinedButtonColors(contentColor = SwiftlyTheme.colors.primary),
            secondaryCtaBorderStyle = BorderStroke(1.dp, SwiftlyTheme.colors.primary),
            onPrimaryCtaClicked = {
                viewModel.sendIntent(AgeVerificationEvent.Start)
            },
            onSecondaryCtaClicked = {
                viewModel.sendIntent(AgeVerificationEvent.Help)
            },
        )
    }
}
