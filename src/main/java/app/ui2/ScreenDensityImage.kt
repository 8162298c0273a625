package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.composables.AsyncImageURL
import app.composables.screenDensity

/** The screen's image density bucket (app.composables' screenDensity) by name, as image URLs are keyed. */
@Composable
fun screenDensityName(): String = screenDensity().name

/** The image at [url] (the one made for this screen's density). */
@Composable
fun ScreenDensityImage(url: String, modifier: Modifier = Modifier) = AsyncImageURL(modifier = modifier, url = url)
