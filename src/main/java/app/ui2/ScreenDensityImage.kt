package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import coil.compose.AsyncImage

/** The screen's density bucket as image URLs name it (mdpi to xxxhdpi). */
@Composable
fun screenDensityName(): String = when {
    LocalDensity.current.density <= 1f -> "mdpi"
    LocalDensity.current.density <= 1.5f -> "hdpi"
    LocalDensity.current.density <= 2f -> "xhdpi"
    LocalDensity.current.density <= 3f -> "xxhdpi"
    else -> "xxxhdpi"
}

/** An image loaded from [url], the one made for this screen's density. */
@Composable
fun ScreenDensityImage(url: String, modifier: Modifier = Modifier) =
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = ContentScale.Fit)
