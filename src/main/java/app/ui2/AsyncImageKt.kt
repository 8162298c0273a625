/*
 * Loads an image from a URL with Coil, adding an SVG decoder so vector files decode as well as
 * bitmaps, with crossfade on. While loading, it shows the caller's loading content or a centered
 * progress indicator. On failure, it renders the caller's error content with the throwable. Two
 * plain callbacks run alongside: placeholder fires when loading starts, and onError reports null
 * on success or the throwable on failure.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.compose.SubcomposeAsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import theme.AppTheme

@Composable
internal fun asyncImageUrl(

    modifier: Modifier = Modifier,

    url: String,
    contentDescription: String? = null,

    contentScale: ContentScale = ContentScale.FillWidth,

    loading: (@Composable () -> Unit)? = null,
    error: (@Composable (Throwable) -> Unit)? = null,
    placeholder: (() -> Unit)? = null,
    onError: ((Throwable?) -> Unit)? = null

) {

    // LocalContext can only be read during composition, so the request is built here.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .decoderFactory(SvgDecoder.Factory())
        .crossfade(true)
        .build()

    // If no error content is given, the error slot draws nothing.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        loading = {
            if (loading != null) {
                loading()
            } else {
                // Fallback progress indicator when no custom loading content is given
                Box(contentAlignment = Alignment.Center) {
                    // Uses the theme's indicator color so the default spinner matches the app
                    // theme.
                    CircularProgressIndicator(color = AppTheme.colors.indicator)
                }
            }
        },
        error = { state ->
            error?.invoke(state.result.throwable)
        },
        onLoading = {
            placeholder?.invoke()
        },
        // A successful load reports no error
        onSuccess = {
            onError?.invoke(null)
        },
        onError = { state ->
            onError?.invoke(state.result.throwable)
        },
        contentScale = contentScale
    )

}
