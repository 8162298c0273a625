/*
 * Renders one stateless page of a help carousel. It shows a full-width image scaled to the width,
 * followed by a centred title and subtitle, all in a side-padded column with the given background.
 * Title and subtitle colors fall back to theme colors when the caller omits them.
 */
package ageverification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.SwiftlyTheme

@Composable
internal fun AgeVerificationHelpCarouselScreen(
    image: Painter,
    title: String,
    titleStyle: TextStyle,
    titleColor: Color = SwiftlyTheme.colors.secondaryText,
    subtitle: String,
    subtitleStyle: TextStyle,
    subtitleColor: Color = SwiftlyTheme.colors.bodyText,
    backgroundColor: Color,
    carouselImageContentDescription: String
) {
    // Padding comes before background in the modifier chain, so the background is drawn inside the
    // 16dp side margins and not under them.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = backgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // FillWidth matches the image to the available width and keeps its aspect ratio; for
        // example, a 200×100 image in 320dp of width is drawn 320×160.
        Image(
            painter = image,
            contentDescription = carouselImageContentDescription,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            contentScale = ContentScale.FillWidth
        )
        // Only the title has vertical padding: 24dp above it separates it from the image, and 8dp
        // below it separates it from the subtitle.
        Text(
            text = title,
            color = titleColor,
            textAlign = TextAlign.Center,
            style = titleStyle,
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp)
        )
        Text(
            text = subtitle,
            color = subtitleColor,
            textAlign = TextAlign.Center,
            style = subtitleStyle
        )
    }
}
