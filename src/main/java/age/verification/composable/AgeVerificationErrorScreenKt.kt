package age.verification.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import ageverification.AgeVerificationDetailsEffect
import ageverification.AgeVerificationErrorContract
import ageverification.AgeVerificationErrorScreen
import designsystem.ErrorScreenStyles
import designsystem.buttonColors
import icons.IconIds
import icons.otherError
import resources.StringIds
import theme.AppTheme

/**
 * The button is the only way out of this screen; it sends NavigateBack to the view model rather
 * than navigating itself.
 */
@Composable
fun AndroidAgeVerificationErrorScreen(
    viewModel: AgeVerificationErrorContract,
) {
    // Strings and colors are read during composition, so they follow the current locale and theme;
    // rememberVectorPainter keeps one icon painter across recompositions.
    AgeVerificationErrorScreen(
        background = AppTheme.colors.background,
        icon = rememberVectorPainter(IconIds.otherError),
        title = stringResource(StringIds.title),
        subtitle = stringResource(StringIds.subtitle),
        subtitleColor = ErrorScreenStyles.colors.subtitleText,
        buttonLabel = stringResource(StringIds.buttonLabel),
        label = ErrorScreenStyles.colors.labelText,
        footnote = stringResource(StringIds.footnote),
        colors = ErrorScreenStyles.buttonColors(),
        textColor = ErrorScreenStyles.colors.buttonText,
        onButtonClick = { viewModel.onEvent(AgeVerificationDetailsEffect.NavigateBack) },
    )
}
