/*
 * Adapts a resource-based call onto the shared ListOnboardingItem composable. The caller passes a
 * drawable id and may pass colors and styles. The id is turned into a painter through
 * painterResource, and every other argument is forwarded under the shared component's parameter
 * names. Nothing is stored, and each call composes one item.
 */
package listandroid

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.list.ListColors
import app.onboarding.ui.ListOnboardingItem
import app.onboarding.ui.descriptionTextStyle
import app.onboarding.ui.titleTextStyle
import ui.overhang.OverhangDirection

/**
 * The default styles and colors call colorResource, so they are read from the current resources
 * during composition, and only when the caller omits them. Several arguments take a new role on
 * the way through: lineWidth becomes overhangOffset, lineColor and dotColor become the icon
 * background and icon colors, subtitle becomes the icon content description, and extraModifier is
 * applied to the image.
 */
@Suppress("UNUSED")
@Composable
fun onboardingItem(
        titleText: CharSequence,
        descriptionText: CharSequence,
        modifier: Modifier = Modifier,
        imageRes: Int,

        titleModifier: Modifier = Modifier,
        titleStyle: TextStyle = TextStyle.titleTextStyle(color = colorResource(ListColors.onboardingTitle)),

        descriptionModifier: Modifier = Modifier,
        descriptionStyle: TextStyle = TextStyle.descriptionTextStyle(color = colorResource(ListColors.onboardingDescription)),

        extraModifier: Modifier = Modifier,

        subtitle: String? = null,
        overhangDirection: OverhangDirection,
        lineWidth: Float = 5.0f,
        lineColor: Color = colorResource(ListColors.onboardingLine),
        dotColor: Color = colorResource(ListColors.onboardingDot)
) = ListOnboardingItem(
        titleText = titleText,
        descriptionText = descriptionText,
        imagePainter = painterResource(imageRes),
        modifier = modifier,
        overhangDirection = overhangDirection,
        iconBackgroundColor = lineColor,
        iconColor = dotColor,
        overhangOffset = lineWidth,
        iconContentDescription = subtitle,
        titleModifier = titleModifier,
        titleStyle = titleStyle,
        descriptionModifier = descriptionModifier,
        descriptionTextStyle = descriptionStyle,
        imageModifier = extraModifier
)
