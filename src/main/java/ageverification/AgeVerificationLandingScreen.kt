/*
 * Renders the age verification landing page as a single stateless composable that takes every
 * color, text, style and click handler from its caller. The layout is a vertically centred column:
 * a top spacer, a circle-backed age label, a title, a subtitle, then a flexible gap that pushes
 * the two buttons downward. Clicks are only forwarded to the supplied lambdas, so any navigation
 * or state change happens in the caller.
 */
package ageverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.composables.SwiftlyButton
import app.composables.SwiftlyOutlinedTextButton
import androidx.compose.material.ButtonColors
import androidx.compose.foundation.BorderStroke
import theme.SwiftlyTheme

/**
 * The title and subtitle colors default to the theme's body text color; every other value must be
 * passed in.
 */
@Composable
fun AgeVerificationLandingScreen(
    backgroundColor: Color,
    ageText: String,
    ageTextColor: Color,
    ageTextStyle: TextStyle,
    ageTextBackgroundColor: Color,
    titleColor: Color = SwiftlyTheme.colors.bodyText,
    subtitleColor: Color = SwiftlyTheme.colors.bodyText,
    titleText: String,
    titleStyle: TextStyle,
    subtitleText: String,
    subtitleTextStyle: TextStyle,
    primaryCtaText: String,
    primaryCtaStyle: ButtonColors,
    primaryCtaTextStyle: TextStyle,
    secondaryCtaText: String,
    secondaryCtaTextStyle: TextStyle,
    secondaryCtaStyle: ButtonColors,
    secondaryCtaBorderStyle: BorderStroke,
    onPrimaryCtaClicked: () -> Unit,
    onSecondaryCtaClicked: () -> Unit,
) {
    // The Box only paints the background and centres the column; it sets no size, so its extent
    // follows the column and the incoming constraints.
    Box(
        modifier = Modifier
            .background(backgroundColor),

        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // This takes 30% of the maximum height the column is offered, so the age circle starts
            // lower on taller screens.
            Spacer(modifier = Modifier.fillMaxHeight(0.3f))

            // Circle drawn behind the age text
            Text(modifier = Modifier.padding(24.dp).drawBehind {
                // drawBehind sits inside the 24.dp padding, so size is the bare text box; a 40×20
                // px label gives a 40 px radius, an 80 px circle centred on the text that reaches
                // past the padding above and below.
                drawCircle(
                    color = ageTextBackgroundColor,
                    radius = size.maxDimension,
                )
            },
                text = ageText,
                color = ageTextColor,
                style = ageTextStyle
            )


            Spacer(modifier = Modifier.height(48.dp))

            Text(
                text = titleText,
                modifier = Modifier.padding(bottom = 32.dp),
                color = titleColor,
                textAlign = TextAlign.Center,
                style = titleStyle
            )

            Text(
                text = subtitleText,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = subtitleColor,
                textAlign = TextAlign.Center,
                style = subtitleTextStyle
            )

            // The weighted spacer takes whatever height the fixed items leave, which pushes both
            // buttons toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            SwiftlyButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                colors = primaryCtaStyle,
                onClick = onPrimaryCtaClicked
            ) {
                // The copy replaces any color in the given style with the content color the button
                // provides, so the label follows primaryCtaStyle.
                Text(
                    text = primaryCtaText,
                    style = primaryCtaTextStyle
                        .copy(color = LocalContentColor.current)
                )
            }

            SwiftlyOutlinedTextButton(
                text = secondaryCtaText,
                textStyle = secondaryCtaTextStyle,
                colors = secondaryCtaStyle,
                border = secondaryCtaBorderStyle,
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = onSecondaryCtaClicked
            )

            // This keeps a 16.dp gap below the outlined button, matching the gap under the primary
            // button.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
