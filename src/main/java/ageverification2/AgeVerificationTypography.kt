/*
 * Builds the TypographyData objects used by the age verification screens. createTypography holds
 * the baseline styles. The shown DefaultTypography object delegates to one createTypography()
 * result, and that object becomes TypographyData.Default. rememberTypography defaults each of its
 * eleven parameters to the matching member of that Default, so a caller passes only the styles it
 * wants to change. Both functions hand their arguments unchanged to AgeVerificationTypographyData,
 * and each call builds a new instance.
 */
package ageverification2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.AppTypography

/**
 *  A utility function that allows you to override individual members of the
 *  default [TypographyData] object.
 */
@Composable
public fun rememberTypography(
    // Landing Page
    landingPageAgeLabel: TextStyle = TypographyData.Default.landingPageAgeLabel,
    landingPageTitle: TextStyle = TypographyData.Default.landingPageTitle,
    landingPageSubtitle: TextStyle = TypographyData.Default.landingPageSubtitle,
    ctaTextLabel: TextStyle = TypographyData.Default.ctaTextLabel,

    // Help Carousel
    helpCarouselSkip: TextStyle = TypographyData.Default.helpCarouselSkip,
    helpCarouselTitle: TextStyle = TypographyData.Default.helpCarouselTitle,
    helpCarouselSubtitle: TextStyle = TypographyData.Default.helpCarouselSubtitle,

    // User Details
    userDetailsBody: TextStyle = TypographyData.Default.userDetailsBody,
    userDetailsFootnote: TextStyle = TypographyData.Default.userDetailsFootnote,
    userDetailsFootnoteError: TextStyle = TypographyData.Default.userDetailsFootnoteError,
    userDetailsSnackbarError: TextStyle = TypographyData.Default.userDetailsSnackbarError,
): TypographyData = AgeVerificationTypographyData(
    landingPageAgeLabel = landingPageAgeLabel,
    landingPageTitle = landingPageTitle,
    landingPageSubtitle = landingPageSubtitle,
    ctaTextLabel = ctaTextLabel,
    helpCarouselSkip = helpCarouselSkip,
    helpCarouselTitle = helpCarouselTitle,
    helpCarouselSubtitle = helpCarouselSubtitle,
    userDetailsBody = userDetailsBody,
    userDetailsFootnote = userDetailsFootnote,
    userDetailsFootnoteError = userDetailsFootnoteError,
    userDetailsSnackbarError = userDetailsSnackbarError
)

/**
 * Each default starts from an AppTypography style, and copy() replaces only the named properties
 * while keeping the rest. For example, landingPageAgeLabel is titleLarge at 32.sp with weight 590.
 * userDetailsBody and userDetailsFootnote reuse the AppTypography styles unchanged. The two error
 * styles use the same Color literal, so the footnote error and the snackbar error share one
 * colour. Compose's FontWeight accepts weights from 1 to 1000 and throws on any value outside that
 * range, so intermediate values such as 510 or 590 are valid.
 */
internal fun createTypography(
    landingPageAgeLabel: TextStyle = AppTypography.titleLarge.copy(fontSize = 32.sp, fontWeight = FontWeight(590)),
    landingPageTitle: TextStyle = AppTypography.titleLarge.copy(fontWeight = FontWeight(600)),
    landingPageSubtitle: TextStyle = AppTypography.body.copy(fontSize = 16.sp, fontWeight = FontWeight(400)),
    ctaTextLabel: TextStyle = AppTypography.button.copy(fontSize = 16.sp, fontWeight = FontWeight(700)),
    helpCarouselSkip: TextStyle = AppTypography.body.copy(fontSize = 16.sp, fontWeight = FontWeight(590)),
    helpCarouselTitle: TextStyle = AppTypography.title.copy(fontSize = 18.sp, fontWeight = FontWeight(700)),
    helpCarouselSubtitle: TextStyle = AppTypography.body.copy(fontSize = 16.sp, fontWeight = FontWeight(400)),
    userDetailsBody: TextStyle = AppTypography.body,
    userDetailsFootnote: TextStyle = AppTypography.footnote,
    userDetailsFootnoteError: TextStyle = AppTypography.footnote.copy(color = Color(0xFFB70034)),
    userDetailsSnackbarError: TextStyle = AppTypography.title.copy(color = Color(0xFFB70034), fontSize = 17.sp, fontWeight = FontWeight(510)),
): TypographyData = AgeVerificationTypographyData(
    landingPageAgeLabel = landingPageAgeLabel,
    landingPageTitle = landingPageTitle,
    landingPageSubtitle = landingPageSubtitle,
    ctaTextLabel = ctaTextLabel,
    helpCarouselSkip = helpCarouselSkip,
    helpCarouselTitle = helpCarouselTitle,
    helpCarouselSubtitle = helpCarouselSubtitle,
    userDetailsBody = userDetailsBody,
    userDetailsFootnote = userDetailsFootnote,
    userDetailsFootnoteError = userDetailsFootnoteError,
    userDetailsSnackbarError = userDetailsSnackbarError
)
