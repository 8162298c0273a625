/*
 * Draws an error layout built entirely from caller-supplied colors, icon, texts and styles: a
 * centred column with an icon, a title, a subtitle and a full-width call-to-action button near the
 * bottom. The screen holds no state, and every button click goes straight to onCtaClicked. Title
 * and subtitle colors fall back to theme colors when the caller omits them.
 */
package ageverification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.composables.SwiftlyButton
import androidx.compose.material.ButtonColors
import theme.SwiftlyTheme

@Composable
internal fun AgeVerificationErrorScreen(
    backgroundColor: Color,
    errorIcon: Painter,
    errorContentDescription: String,
    titleText: String,
    titleColor: Color = SwiftlyTheme.colors.primary,
    titleStyle: TextStyle,
    subtitleText: String,
    subtitleColor: Color = SwiftlyTheme.colors.bodyText,
    subtitleTextStyle: TextStyle,
    ctaText: String,
    ctaStyle: ButtonColors,
    ctaTextStyle: TextStyle,
    onCtaClicked: () -> Unit
) {

    // The Box sets no size of its own, so the background covers only the area the Column lays out.
    Box(
        modifier = Modifier
            .background(color = backgroundColor)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),

            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxSize(.3f) reserves 30% of the space still available, which pushes the icon
            // down; with 800dp of height left inside the padding, it takes 240dp.
            Spacer(
                modifier = Modifier.fillMaxSize(.3f)
            )
            // The 8dp top padding comes after size(64.dp) in the chain, so the painter gets 56dp
            // of height inside a 64dp slot.
            Image(
                painter = errorIcon,
                contentDescription = errorContentDescription,
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .size(64.dp).padding(
                        top = 8.dp,
                    ),
            )
            Spacer(
                modifier = Modifier.height(48.dp)
            )
            Text(
                text = titleText,
                color = titleColor,
                textAlign = TextAlign.Center,
                style = titleStyle,
                modifier = Modifier.padding(bottom = 32.dp)
            )
            Text(
                text = subtitleText,
                color = subtitleColor,
                textAlign = TextAlign.Center,
                style = subtitleTextStyle,
                modifier = Modifier.padding(horizontal = 24.dp)
            )
            // The weighted spacer takes whatever height the fixed children leave over, which
            // pushes the button and the trailing spacer to the bottom of the Column.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // The label reads LocalContentColor, so it uses whatever content color is current
            // inside the button instead of a fixed color.
            SwiftlyButton(
                modifier = Modifier.fillMaxWidth().padding(
                    bottom = 16.dp
                ),
                colors = ctaStyle,
                onClick = { onCtaClicked() },
                content = {
                    Text(
                        text = ctaText,
                        color = LocalContentColor.current,
                        style = ctaTextStyle
                    )
                }
            )
            // Together with the button's own 16dp bottom padding, this leaves 32dp under the
            // button before the Column's 16dp edge padding, or 48dp in all.
            Spacer(
                modifier = Modifier.height(16.dp)
            )
        }
    }
}
