/*
 * Fills the shared AgeVerificationErrorScreen with Android string resources, a Material warning
 * icon, colours and text styles. Title and subtitle colours come from AppTheme, button colours
 * from SwiftlyTheme, and text styles from AgeVerificationTheme. The button click is the only
 * behaviour passed in: it sends a NavigateBack intent to the given contract.
 */
package age.verification.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import ageverification.AgeVerificationDetailsEffect
import ageverification.AgeVerificationErrorContract
import ageverification.AgeVerificationErrorScreen
import ageverification2.AgeVerificationTheme
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import app.resources.R
import theme.SwiftlyTheme
import theme.AppTheme

/**
 * Callable only from composition, because stringResource and rememberVectorPainter need it. It
 * keeps no state of its own, so each recomposition rebuilds every argument, and the view model is
 * used only when the button is tapped, once per tap.
 */
@Composable
fun AndroidAgeVerificationErrorScreen(
    viewModel: AgeVerificationErrorContract,
) {
    // Strings and colors are read during composition, so they follow the current locale and theme;
    // rememberVectorPainter keeps one icon painter across recompositions.
    // The footnote string is the icon's description; the button keeps the error screen's colours.
    AgeVerificationErrorScreen(
        backgroundColor = AppTheme.colors.background,
        errorIcon = rememberVectorPainter(Icons.Default.Warning),
        errorContentDescription = stringResource(R.string.age_verification_error_footnote),
        titleText = stringResource(R.string.age_verification_error_title),
        titleColor = AppTheme.colors.textPrimary,
        titleStyle = AgeVerificationTheme.typography.landingPageTitle,
        subtitleText = stringResource(R.string.age_verification_error_subtitle),
        subtitleColor = AppTheme.colors.textSecondary,
        subtitleTextStyle = AgeVerificationTheme.typography.landingPageSubtitle,
        ctaText = stringResource(R.string.age_verification_error_button),
        ctaStyle = ButtonDefaults.buttonColors(backgroundColor = SwiftlyTheme.colors.primary, contentColor = SwiftlyTheme.colors.onPrimary),
        ctaTextStyle = AgeVerificationTheme.typography.ctaTextLabel,
        onCtaClicked = { viewModel.sendIntent(AgeVerificationDetailsEffect.NavigateBack) },
    )
}
