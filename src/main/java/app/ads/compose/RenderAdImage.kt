package app.ads.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import ads.theme.AdsTheme
import app.ads5.AdPayloadData
import app.composables.deviceClass
import app.composables.screenDensity
import app.image2.selectImage
import coil.compose.AsyncImage

/**
 * An ad's image, the one of [image]'s set made for this screen, its corners rounded when [isPlayable] (a rounded image
 * ad); a tap calls [onClick]. [logImpression] gets null once the
 * image has loaded, or what failed; [error] then takes the image's place. [content] is drawn over the image.
 */
@Composable
fun RenderAdImage(
    modifier: Modifier,
    image: AdPayloadData?,
    isPlayable: Boolean,
    sizePointsWidthOverride: Int,
    sizePointsHeightOverride: Int,
    isExplicitlyClipped: Boolean,
    content: (@Composable () -> Unit)?,
    error: (@Composable (Throwable) -> Unit)?,
    onClick: () -> Unit,
    logImpression: (Throwable?) -> Unit,
) {
    val url = image?.selectImage(screenDensity(), deviceClass())?.url ?: return
    var failure by remember(url) { mutableStateOf<Throwable?>(null) }
    val shape = if (isPlayable) Modifier.clip(RoundedCornerShape(AdsTheme.dims.roundedImageAdCornerRadius)) else Modifier
    Box(modifier.then(shape).clickable(onClick = onClick)) {
        val failed = failure
        if (failed != null && error != null) {
            error(failed)
        } else {
            AsyncImage(
                model = url,
                contentDescription = image.mimeType,
                modifier = if (isExplicitlyClipped) {
                    Modifier.size(sizePointsWidthOverride.dp, sizePointsHeightOverride.dp).clipToBounds()
                } else {
                    Modifier.fillMaxSize()
                },
                contentScale = ContentScale.Fit,
                onSuccess = { logImpression(null) },
                onError = { failure = it.result.throwable; logImpression(it.result.throwable) },
            )
        }
        content?.invoke()
    }
}

/** A click on an ad follows its action's link; a click without one does nothing. */
@Composable
fun rememberAdClickHandler(): (AdClickAction) -> Unit {
    val uriHandler = LocalUriHandler.current
    return remember(uriHandler) {
        { click -> (click as? ActionableSwiftlyAdClick)?.adAction?.url?.let { runCatching { uriHandler.openUri(it) } } }
    }
}
