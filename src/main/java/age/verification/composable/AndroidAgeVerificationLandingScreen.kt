package age.verification.composable

import ageverification.AgeVerificationEvent
import ageverification.AgeVerificationLandingScreen
import ageverification.AgeVerificationLandingViewModel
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
import app.composables.ScaffoldTopBar
import app.snackbar.TopBar
import designsystem.DesignTokens
import designsystem.primaryButtonColors
import designsystem.secondaryButtonBorder
import designsystem.secondaryButtonColors
import icons.AppIcons
import icons.MoreInfoIcon
import resources.R
import theme.AppTheme

@Composable
fun AndroidAgeVerificationLandingScreen(
    appName: String,
    screenTitle: String,
    viewModel: AgeVerificationLandingViewModel,
    provideAgeVerificationCarouselViewModel:
        @Composable
        () -> AgeVerificationCarouselContract,
) {
    // Kept across recompositions. It mirrors viewState.showHelpCarousel, which is copied into it
    // further down.
    val showHelpCarousel = remember { mutableStateOf(false) }

    // The flag is read here before it is set from viewState below. A change in showHelpCarousel
    // therefore appears on the next recomposition, which that write triggers.
    if (showHelpCarousel.value) {
        // Back press and outside taps do not close the dialog. Closing it only goes through the
        // Submit intent, and usePlatformDefaultWidth = false lets the carousel use more than the
        // platform's default dialog width.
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
            // The carousel view model is obtained inside the dialog content, so the provider is
            // called only while the dialog is shown.
            HelpCarouselDialog(
                carouselViewModel = provideAgeVerificationCarouselViewModel(),
                appName = appName,
                onMainIconClicked = {
                    viewModel.sendIntent(AgeVerificationEvent.Submit)
                },
            )
        }
    }

    // initialViewState is used until the flow emits its first value.
    val viewState by viewModel.viewState.collectAsState(
        initial = viewModel.initialViewState,
    )

    showHelpCarousel.value = viewState.showHelpCarousel

    ScaffoldTopBar(
        topBar = {
            TopBar(
                screenTitle = screenTitle,
                backIconContentDescription = stringResource(R.string.age_verification_landing_back_description),
                onBackClicked = {
                    viewModel.sendIntent(AgeVerificationEvent.Load)
                },
                endIcon = rememberVectorPainter(AppIcons.MoreInfoIcon),
                endIconContentDescription = stringResource(R.string.age_verification_landing_more_info_description),
                onEndIconClicked = {
                    viewModel.sendIntent(AgeVerificationEvent.Refresh)
                },
            )
        },
    ) {
        // The start button sends Start, and the second button sends Help.
        AgeVerificationLandingScreen(
            backgroundColor = AppTheme.colors.background,
            title = stringResource(R.string.age_verification_landing_title),
            titleColor = DesignTokens.colors.textPrimary,
            titleStyle = DesignTokens.typography.title,
            textColor = DesignTokens.colors.textSecondary,
            headline = stringResource(R.string.age_verification_landing_headline),
            headlineStyle = DesignTokens.typography.headline,
            description = stringResource(R.string.age_verification_landing_description),
            descriptionStyle = DesignTokens.typography.body,
            primaryButtonLabel = stringResource(R.string.age_verification_landing_primary_button),
            primaryButtonColors = DesignTokens.primaryButtonColors(),
            primaryButtonTextStyle = DesignTokens.typography.button,
            secondaryButtonLabel = stringResource(R.string.age_verification_landing_secondary_button),
            secondaryButtonTextStyle = DesignTokens.typography.button,
            secondaryButtonColors = DesignTokens.secondaryButtonColors(),
            secondaryButtonBorder = DesignTokens.secondaryButtonBorder(),
            onStart = {
                viewModel.sendIntent(AgeVerificationEvent.Start)
            },
            onChangePostCode = {
                viewModel.sendIntent(AgeVerificationEvent.Help)
            },
        )
    }
}
